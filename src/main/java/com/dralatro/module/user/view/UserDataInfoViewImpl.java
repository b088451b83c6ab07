/*
 * Fills the player statistics panel of a user screen from a WrapperAdvanceUser: assists, goals,
 * yellow and red cards, and two attendance ratios shown both as text and as percentage progress
 * bars. Tapping the season label opens a popup of season choices. Picking one stores the season on
 * UserInfoPresenter, relabels the season label and calls onStart so the data is loaded again.
 * getPlayerDataCache supplies an image of the panel with its padding removed.
 */
package com.dralatro.module.user.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelPlayerData;
import com.code.space.ss.dralatro.model.wrapper.WrapperAdvanceUser;
import com.dralatro.activity.UserMatchListActivity;
import com.dralatro.module.login.ActivityNewLogin;
import com.dralatro.module.user.presenter.UserInfoPresenter;
import com.dralatro.utils.BitmapUtil;
import com.dralatro.utils.L;

public class UserDataInfoViewImpl implements UserDataInfoView, View.OnClickListener {

    public Activity activity;

    private View view;

    private View mPlayerData;

    private TextView tvYellowNum;
    private TextView tvRedNum;
    private TextView tvAssestNum;
    private TextView tvGoalNum;
    private TextView tvArrive;
    private TextView tvDynamicCount;
    private ProgressBar arriveProgress;
    private ProgressBar dynamicProgress;

    private TextView year;
    /**
     * Rebuilt on every tap of the season label; the season item branches of onClick depend on that
     * tap having created it.
     */
    private PopupWindow mYearMenu;

    private UserInfoPresenter userInfoPresenter;

    public UserDataInfoViewImpl(Activity activity, View view, UserInfoPresenter userInfoPresenter){
        this.activity = activity;
        this.view = view;
        this.userInfoPresenter = userInfoPresenter;

        findView();
        setListener();
    }

    private void setListener(){
        // Only the season label gets this listener here, and only when the layout contains it.
        if(year != null) {
            year.setOnClickListener(this);
        }
    }

    private void findView(){
        year = (TextView) view.findViewById(R.id.year);
        tvAssestNum = ((TextView)view.findViewById(R.id.score_1));
        tvGoalNum = ((TextView)view.findViewById(R.id.score_2));
        tvYellowNum = ((TextView)view.findViewById(R.id.score_3));
        tvRedNum = ((TextView)view.findViewById(R.id.score_4));

        tvDynamicCount = (TextView)view.findViewById(R.id.tv_dynamic_count);
        tvArrive = (TextView)view.findViewById(R.id.tv_arrive_count);

        dynamicProgress = (ProgressBar)view.findViewById(R.id.dynamic_progress);
        arriveProgress = (ProgressBar)view.findViewById(R.id.arrive_progress);

        mPlayerData = view.findViewById(R.id.player_data);
    }

    @Override
    public void toSchedule(){
        Intent intent = new Intent(activity, UserMatchListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public Bitmap getPlayerDataCache(){
        // Padding is cleared before the snapshot and never restored, so the panel keeps the
        // tighter layout afterwards.
        mPlayerData.setPadding(0, 0, 0, 0);
        return BitmapUtil.getViewCache(mPlayerData);
    }

    @Override
    public void refresh(WrapperAdvanceUser wrapperAdvanceUser){
        ModelPlayerData modelPlayerData = wrapperAdvanceUser.getPlayerData();
        int assests = modelPlayerData.getAssists();
        int goal = modelPlayerData.getGoalCount();
        int yellowCard = modelPlayerData.getYellowCard();
        int redCard = modelPlayerData.getRedCard();


        tvAssestNum.setText(String.valueOf(assests));
        tvGoalNum.setText(String.valueOf(goal));
        tvYellowNum.setText(String.valueOf(yellowCard));
        tvRedNum.setText(String.valueOf(redCard));

        // Both texts use attendance as the numerator: the first is attended over total matches
        // (activity), the second attended over sign-ups (turn-up rate).
        tvDynamicCount.setText(wrapperAdvanceUser.getMainTeamAttendCount() + "场/" + wrapperAdvanceUser.getMainTeamMatchCount() + "场");
        tvArrive.setText(wrapperAdvanceUser.getMainTeamAttendCount() + "场/" + wrapperAdvanceUser.getMainTeamSignupCount() + "场");

        // Progress is expressed in percent, so both bars run from 0 to 100.
        dynamicProgress.setMax(100);
        arriveProgress.setMax(100);


        L.i("UserDataInfoViewImpl 活跃度"
                , "\t 签到场次：" + wrapperAdvanceUser.getMainTeamAttendCount()
                        + " \t 总场次：" + wrapperAdvanceUser.getMainTeamMatchCount());

        L.i("UserDataInfoViewImpl 赴约率"
                , "\t 签到场次：" + wrapperAdvanceUser.getMainTeamAttendCount()
                        + " \t 总场次：" + wrapperAdvanceUser.getMainTeamSignupCount());

        // Rounds half up to a whole percent: 6 of 8 gives 75.0 + 0.5 → 75, and 2 of 3 gives 66.67
        // + 0.5 → 67. With a zero denominator the float division yields infinity, or NaN when
        // attendance is also zero, and the int cast turns those into Integer.MAX_VALUE or 0.
        dynamicProgress.setProgress((int) (wrapperAdvanceUser.getMainTeamAttendCount() * 100f / wrapperAdvanceUser.getMainTeamMatchCount() + 0.5));
        arriveProgress.setProgress((int) (wrapperAdvanceUser.getMainTeamAttendCount() * 100f / wrapperAdvanceUser.getMainTeamSignupCount() + 0.5));

    }

    @Override
    public void onClick(View v){
        if(v.getId() == R.id.year){
            // Inflated with no parent, so the popup's own WRAP_CONTENT sizing applies; outside
            // touches and focus are enabled on the window.
            View contentView = LayoutInflater.from(activity).inflate(R.layout.menu_match_year_select, null);
            mYearMenu = new PopupWindow(activity);
            mYearMenu.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mYearMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mYearMenu.setOutsideTouchable(true);
            mYearMenu.setFocusable(true);
            mYearMenu.setContentView(contentView);
            // Each season item reports back to this same onClick, which is how the branches below
            // receive it.
            contentView.findViewById(R.id.year_2015).setOnClickListener(this);
            contentView.findViewById(R.id.year_2016).setOnClickListener(this);
            contentView.findViewById(R.id.year_all).setOnClickListener(this);
            mYearMenu.showAsDropDown(v);
        }else if(v.getId() == R.id.year_2015){
            mYearMenu.dismiss();
            userInfoPresenter.setYear("2015");
            year.setText("2015赛季");
            userInfoPresenter.onStart();
        }else if(v.getId() == R.id.year_2016){
            mYearMenu.dismiss();
            userInfoPresenter.setYear("2016");
            year.setText("2016赛季");
            userInfoPresenter.onStart();
        }else if(v.getId() == R.id.year_all){
            mYearMenu.dismiss();
            // All seasons are requested with the value "0", alongside the all-seasons label.
            userInfoPresenter.setYear("0");
            year.setText("全部赛季");
            userInfoPresenter.onStart();
        }else{
            // Any other view using this listener opens the schedule through the presenter, or
            // opens the login screen when no user is logged in.
            if (App.Quickly.isLogin(activity)) {
                userInfoPresenter.onSchedule();
            } else {
                ActivityNewLogin.startActivityToLogin(activity);
            }
        }
    }

}
