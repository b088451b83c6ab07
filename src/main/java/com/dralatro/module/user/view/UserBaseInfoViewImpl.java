/*
 * Binds the profile header views of a user screen, fills them from a ModelUsers, and turns taps
 * into UserInfoPresenter calls or navigation, with every tap first requiring a login. Producing a
 * star card takes two steps: a tap shows a loading dialog and, 800 ms later, reveals the team
 * icon, hides the card button and asks the presenter to build the card. toBallStarCard then
 * restores both views, toggles the dialog off and hands the compressed image to
 * BallStarCardActivity. getBaseInfoCache and getBaseInfoWidth expose the baseInfo container for
 * that image.
 */
package com.dralatro.module.user.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.code.space.ss.dralatro.utilsclass.PositionUtil;
import com.dralatro.activity.MyTeamListActivity;
import com.dralatro.activity.UserBigIcon;
import com.dralatro.activity.UserMatchListActivity;
import com.dralatro.dialog.DialogLoadingSimpleStyle;
import com.dralatro.model.ModelArea;
import com.dralatro.module.dynamic.recommend.ActivityDynaList;
import com.dralatro.module.login.ActivityNewLogin;
import com.dralatro.module.user.presenter.UserInfoPresenter;
import com.dralatro.module.user.starcard.acivity.BallStarCardActivity;
import com.dralatro.utils.AreaUtil;
import com.dralatro.utils.BitmapUtil;
import com.dralatro.utils.DateUtil;
import com.dralatro.utils.ImageLoaderUtil;

import java.io.ByteArrayOutputStream;

public class UserBaseInfoViewImpl implements UserBaseInfoView, View.OnClickListener {

    public Activity activity;

    private View view;

    private View baseInfo;

    private ImageView mIcon;
    private TextView mName;
    private ImageView mTeamIcon;
    private TextView mArea;
    private TextView mSign;
    private TextView mAge;
    private TextView mPosition;
    private TextView mHeight;
    private TextView mWeight;
    private TextView mBmi;

    private View mMyTeams;
    private View mMyMatch;
    private View mMyPhoto;
    private TextView mStarCardBtn;

    private UserInfoPresenter userInfoPresenter;

    /**
     * findView must run before setListener, because the listeners are attached to the views it
     * looks up under the given root view.
     */
    public UserBaseInfoViewImpl(Activity activity, View view, UserInfoPresenter userInfoPresenter){
        this.activity = activity;
        this.view = view;
        this.userInfoPresenter = userInfoPresenter;

        findView();
        setListener();
    }

    private void setListener(){
        mIcon.setOnClickListener(this);
        mMyTeams.setOnClickListener(this);
        mMyMatch.setOnClickListener(this);
        mMyPhoto.setOnClickListener(this);

        mStarCardBtn.setOnClickListener(this);
    }

    private void findView(){
        baseInfo = view.findViewById(R.id.base_info);
        mIcon = (ImageView)view.findViewById(R.id.player_icon);
        mName = (TextView)view.findViewById(R.id.player_name);
        mStarCardBtn = (TextView) view.findViewById(R.id.qiu_xing_card);
        mTeamIcon = (ImageView) view.findViewById(R.id.team_icon);
        mArea = (TextView)view.findViewById(R.id.tv_activity_user_personal_information_add);
        mSign = (TextView)view.findViewById(R.id.tv_activity_user_personal_information_motto);
        mAge = (TextView)view.findViewById(R.id.tv_activity_user_personal_information_age);
        mPosition = (TextView)view.findViewById(R.id.tv_activity_user_personal_information_position);
        mHeight = (TextView)view.findViewById(R.id.tv_activity_user_personal_information_height);
        mWeight = (TextView)view.findViewById(R.id.tv_activity_user_personal_information_weight);
        mBmi = (TextView)view.findViewById(R.id.tv_activity_user_personal_information_bmi);

        mMyTeams = view.findViewById(R.id.ll_activity_user_personal_information_left);
        mMyMatch = view.findViewById(R.id.ll_activity_user_personal_information_mid);
        mMyPhoto = view.findViewById(R.id.ll_activity_user_personal_information_right);
    }

    @Override
    public Bitmap getBaseInfoCache(){
        return BitmapUtil.getViewCache(baseInfo);
    }

    @Override
    public int getBaseInfoWidth(){
        // Like any View width, this is zero until the container has been laid out.
        return baseInfo.getWidth();
    }

    @Override
    public void toBigUserIcon(String url){
        UserBigIcon.startThis(activity, url);
    }

    @Override
    public void toTeamList(int userId) {
        Intent intent = new Intent();
        intent.putExtra("userId", userId);
        intent.setClass(activity, MyTeamListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void toSchedule(boolean onlyHistory, int userId) {
        // Opens the match list only when the id equals the logged-in user's id; for anyone else
        // the call does nothing.
        if(userId == App.Quickly.getUserId()) {
            Intent intent = new Intent(activity, UserMatchListActivity.class);
            intent.putExtra("onlyHistory", onlyHistory);
            intent.putExtra("userId", userId);
            activity.startActivity(intent);
        }
    }

    @Override
    public void toTweet(int userId) {
        ActivityDynaList.openActivity(activity, "personal", String.valueOf(userId));
    }

    @Override
    public void refresh(ModelUsers modelUser){
        // The user image is loaded only when present; otherwise mIcon keeps whatever it showed
        // before.
        if (modelUser.getUserImage()!=null) {
            ImageLoaderUtil.displayUserCircleIcon( modelUser.getUserImage(), mIcon);
        }
        // The team icon stays hidden in the normal header and is made visible only while a star
        // card is being produced; a user with no main team passes an empty image address.
        mTeamIcon.setVisibility(View.INVISIBLE);
        ImageLoaderUtil.displayTeamCircleIcon( modelUser.getTeamUserBelongToMainTeamInstance()==null?"":modelUser.getTeamUserBelongToMainTeamInstance().getTeamImage(), mTeamIcon);
        mName.setText(modelUser.getUserName());
        mSign.setText(modelUser.getUserSignature());

        // An age of 99 or more is treated as unknown and shown with the unknown label.
        int age = DateUtil.getAgeByBirthday(modelUser.getUserBirthday());
        if (age < 99) {
            mAge.setText(String.valueOf(age) + "");
        } else {
            mAge.setText("未知");
        }

        int position = modelUser.getPosition();
        mPosition.setText(PositionUtil.getPositionEnglishName(position));

        int height = modelUser.getUserHeight();
        // The height value is divided by 100 and shown with two decimals, e.g. 178 becomes 1.78.
        float h = height / 100f;
        mHeight.setText(String.format("%.2f", h));

        int weight = modelUser.getUserWeight();
        mWeight.setText(weight + "");

        // BMI is weight over the squared divided height, to one decimal: weight 72 and height 180
        // give 72 / 3.24 = 22.2. A height of zero or less shows the unknown label instead of
        // dividing by zero.
        if (height > 0) {
            double v = weight / Math.pow(h, 2.0);
            mBmi.setText(String.format("%.1f", v));
        } else {
            mBmi.setText("未知");
        }

        // The area id resolves to a city, and the city's belong id to its province. The label is
        // the province, a space and then the city; without a province it is just the city, and
        // when no city is found it is the unknown label, since the province is only looked up from
        // a city.
        ModelArea city = AreaUtil.get(activity, modelUser.getUserAreaId());
        ModelArea province = null;
        if (city!=null){
            province = AreaUtil.get(activity, city.getBelong());
        }
        String name=city!=null?city.getArea():"未知";
        if(province!=null){
            name = province.getArea() + " " + name;
        }
        mArea.setText(name);
    }

    @Override
    public void onClick(View v) {
        // When no user is logged in, every tap, including the star card button, opens the login
        // screen instead.
        if (!App.Quickly.isLogin(activity)) {
            ActivityNewLogin.startActivityToLogin(activity);
            return;
        }
        switch (v.getId()) {
            case R.id.ll_activity_user_personal_information_left:
                userInfoPresenter.onTeamList();
                break;

            case R.id.ll_activity_user_personal_information_mid:
                userInfoPresenter.onSchedule();
                break;

            case R.id.ll_activity_user_personal_information_right:
                userInfoPresenter.onTweet();
                break;

            case R.id.player_icon:
                userInfoPresenter.onBigIcon();
                break;

            case R.id.qiu_xing_card:
                createBallStarCard();
                break;

            default:
                break;
        }
    }

    private void createBallStarCard(){
        // Shows the loading dialog here; the later showDialog call in toBallStarCard dismisses it,
        // so the two calls must stay paired.
        showDialog();

        // The Handler is bound to the thread handling the click, so the runnable runs there 800 ms
        // later. The team icon is shown and the card button removed before the presenter is asked
        // for the card.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mTeamIcon.setVisibility(View.VISIBLE);
                mStarCardBtn.setVisibility(View.GONE);
                userInfoPresenter.onCreateFootballStarCard();
            }
        }, 800);
    }

    /**
     * Created lazily by showDialog and then reused across star card requests.
     */
    private com.dralatro.dialog.DialogLoadingSimpleStyle loadingDialog;

    // Toggles the loading dialog: created and shown on first call, then dismissed/shown alternately
    private void showDialog(){
        if (loadingDialog == null) {
            loadingDialog = new com.dralatro.dialog.DialogLoadingSimpleStyle.Sbuilder(activity).create();
            loadingDialog.setIsCancleOutTouch(false);
            loadingDialog.show("正在生成球星卡...");
        } else if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        } else {
            // An exception while re-showing is printed and swallowed, so the dialog simply stays
            // hidden.
            try {
                loadingDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void toBallStarCard(Bitmap playerInfoBitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Compressed to JPEG at quality 40 so the card can travel as bytes in the "bitmap" Intent
        // extra that BallStarCardActivity decodes.
        playerInfoBitmap.compress(Bitmap.CompressFormat.JPEG, 40, output);

        // Reverses createBallStarCard's changes: the card button returns and the team icon is
        // removed from layout (GONE, whereas refresh uses INVISIBLE).
        mStarCardBtn.setVisibility(View.VISIBLE);
        mTeamIcon.setVisibility(View.GONE);

        // Dismisses the loading dialog shown when the card was requested, provided it is still
        // showing.
        showDialog();
        Intent intent = new Intent();
        intent.setClass(activity, BallStarCardActivity.class);
        intent.putExtra("bitmap", output.toByteArray());
        activity.startActivity(intent);
    }
}
