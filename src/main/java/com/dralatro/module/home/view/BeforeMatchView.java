/*
 * Shows one upcoming match card: team icons and names, pitch, kick-off time and date, and leave,
 * pending and sign-up counts whose labels and colours reflect the current user's state.
 * Construction stores the presenter, inflates the layout, caches colours and views, wires clicks,
 * then binds the bean, in that order, because setData reads both views and presenter. Inside a
 * two-hour window from the match start, a video button replaces the bottom bar. Clicks go to the
 * presenter with the bean, and attendance actions also pass this view; setLeave lets a caller
 * overwrite the leave label.
 */
package com.dralatro.module.home.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.dralatro.module.home.bean.ScheduleBean;
import com.dralatro.utils.CheckUtils;
import com.dralatro.utils.DateUtil;
import com.dralatro.utils.DensityUtil;
import com.dralatro.utils.ImageLoaderUtil;
import com.dralatro.utils.L;

import java.util.Date;

public class BeforeMatchView extends FrameLayout implements View.OnClickListener, ScheduleItemView {

    public ScheduleBean bean;
    private ImageView team_a_icon;
    private TextView team_a_name;
    private ImageView team_b_icon;
    private TextView team_b_name;
    private TextView match_pitch;
    private TextView match_time;
    private TextView match_date;
    public ImageView icon;
    private TextView leave_count;
    private TextView leave_text;
    private TextView sign_up_count;
    private TextView sign_up_text;
    private TextView wait_count;
    private TextView wait_text;
    public View rootView;

    private int white;
    private int yellow;

    /**
     * Amount compared with the bean's deposit on sign-up. It stays 0 until setExtra is called, so
     * until then any positive deposit counts as not covered.
     */
    private float extra;

    private final ScheduleItemPresenter presenter;
    private View shoot_video_btn;
    private View bottom_view;
    private TextView tvBook;

    public BeforeMatchView(Context context, ScheduleBean bean, final ScheduleItemPresenter presenter) {
        super(context);
        this.presenter = presenter;
        init();
        setData(bean);
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.home_list_before_match_pager_item, this);
        initColor();
        findViews();
        setListener();
    }

    private void initColor() {
        white = getResources().getColor(R.color.white);
        yellow = getResources().getColor(R.color.yellow_fd);
    }

    @Override
    public ScheduleBean getData() {
        return this.bean;
    }

    @Override
    public void setExtra(float f) {
        this.extra = f;
    }

    @Override
    public void setData(ScheduleBean bean) {
        this.bean = bean;
        ImageLoaderUtil.displayTeamIcon(bean.getTeamAimage(), team_a_icon);
        ImageLoaderUtil.displayTeamIcon(bean.getTeamBimage(), team_b_icon);
        team_a_name.setText(CheckUtils.checkName(bean.getTeamAname(),"待定"));
        team_b_name.setText(CheckUtils.checkName(bean.getTeamBname(),"待定"));
        presenter.setUpperRightCornerIcon(icon, bean);

        match_pitch.setText(CheckUtils.checkName(bean.getPitchName(), "待定"));
        // Both branches set a colour, so a rebound card never keeps the previous match's colour:
        // yellow for a match today, white otherwise.
        if (DateUtil.isToday(presenter.getMatchDate(bean))) {
            match_time.setTextColor(getResources().getColor(R.color.yellow_fd));
        } else {
            match_time.setTextColor(getResources().getColor(R.color.white));
        }
        match_time.setText(DateUtil.EHHmm.format(presenter.getMatchDate(bean)));
        match_date.setText(DateUtil.MMdd.format(presenter.getMatchDate(bean)));
        wait_count.setText(String.valueOf(bean.getPendingCount()));
        L.i("HomeList",bean.getLeaveCount() + "");
        leave_count.setText(String.valueOf(bean.getLeaveCount()));
        int upperLimitOfMember = bean.getUpperLimitOfMember();
        // An upper limit of 0 shows the bare count; any other limit shows count over limit, e.g. 8
        // sign-ups with a limit of 12 shows "8/12".
        if (upperLimitOfMember == 0) {
            sign_up_count.setText(String.valueOf(bean.getSignUpCount()));
        } else {
            sign_up_count.setText(bean.getSignUpCount() + "/" + upperLimitOfMember);
        }

        // The three checks below are independent and each highlights at most one column.
        // STAGE_SIGN_LEAVE highlights the leave column only, and STAGE_WAIT_SIGN replaces the
        // sign-up label with the queue count from getLineBefore.
        int userState = bean.getUserState();
        if(userState == ScheduleItemPresenter.STAGE_NOT_READY) setWaitTextColor("已待定", yellow);
        else setWaitTextColor("待定", white);
        if (userState == ScheduleItemPresenter.STAGE_LEAVE || userState == ScheduleItemPresenter.STAGE_SIGN_LEAVE) setLeaveTextColor("已请假", yellow);
        else setLeaveTextColor("请假", white);
        if (userState == ScheduleItemPresenter.STAGE_SIGN || userState == ScheduleItemPresenter.STAGE_WAIT_SIGN) {
            if (userState == ScheduleItemPresenter.STAGE_WAIT_SIGN) setSignUpTextColor("排队：前面" + bean.getLineBefore() + "人", yellow);
            else setSignUpTextColor("已报名", yellow);
        } else setSignUpTextColor("报名", white);

        //小视频逻辑
        String matchTime = bean.getMatchTime();
        // The window runs from the parsed match time to 2*60*60*1000 = 7,200,000 ms later and is
        // strict at both ends. For a 19:00 start, 20:30 shows the video button and hides the
        // bottom view, while exactly 19:00 or 21:00 does not.
        Date currTime = new Date();
        long timestamp = DateUtil.getStringToDate(DateUtil.yyyy_MM_dd_HHmmss, matchTime);
        Date  startTime = new Date(timestamp);
        Date  endTime = new Date(timestamp + 2* 60*60*1000);
        if(currTime.after(startTime) && currTime.before(endTime)){
            bottom_view.setVisibility(GONE);
            shoot_video_btn.setVisibility(VISIBLE);
            // The click listener is attached only while inside the window; outside it the button
            // is hidden instead.
            shoot_video_btn.setOnClickListener(this);
        }else{
            bottom_view.setVisibility(VISIBLE);
            shoot_video_btn.setVisibility(GONE);
        }
    }

    private void setLeaveTextColor(String text, int color) {
        leave_text.setTextColor(color);
        leave_count.setTextColor(color);
        leave_text.setText(text);
    }

    private void setWaitTextColor(String text, int color) {
        wait_count.setTextColor(color);
        wait_text.setTextColor(color);
        wait_text.setText(text);
    }

    private void setSignUpTextColor(String text, int color) {
        sign_up_count.setTextColor(color);
        sign_up_text.setTextColor(color);
        sign_up_text.setText(text);
    }

    private void setListener() {

        findViewById(R.id.sports_insurance).setOnClickListener(this);
        findViewById(R.id.invite_teammate).setOnClickListener(this);
        findViewById(R.id.leave_rectangle).setOnClickListener(this);
        findViewById(R.id.wait_rectangle).setOnClickListener(this);
        findViewById(R.id.sign_up_rectangle).setOnClickListener(this);
        findViewById(R.id.match_top_rectangle).setOnClickListener(this);
        // The root is clickable too, so taps outside the named areas open the match detail through
        // the default case.
        setOnClickListener(this);
    }

    private void findViews() {
        team_a_icon = (ImageView) findViewById(R.id.team_a_icon);
        team_a_name = (TextView) findViewById(R.id.team_a_name);
        team_b_icon = (ImageView) findViewById(R.id.team_b_icon);
        team_b_name = (TextView) findViewById(R.id.team_b_name);
        match_pitch = (TextView) findViewById(R.id.match_pitch);
        match_time = (TextView) findViewById(R.id.match_time);
        match_date = (TextView) findViewById(R.id.match_date);
        icon = (ImageView) findViewById(R.id.challenge_icon);
        leave_count = (TextView) findViewById(R.id.leave_count);
        leave_text = (TextView) findViewById(R.id.leave_text);
        sign_up_count = (TextView) findViewById(R.id.sign_up_count);
        sign_up_text = (TextView) findViewById(R.id.sign_up_text);
        wait_count = (TextView) findViewById(R.id.wait_count);
        wait_text = (TextView) findViewById(R.id.wait_text);
        shoot_video_btn = findViewById(R.id.shoot_video_btn);
        bottom_view = findViewById(R.id.bottom_view);

        tvBook = (TextView) findViewById(R.id.sports_insurance);
        final Drawable drawable = getResources().getDrawable(R.drawable.ic_online_book);
        // setCompoundDrawables uses the drawable's current bounds, so the 20dp square must be set
        // first or the icon would be drawn with no size.
        drawable.setBounds(0, 0, DensityUtil.dip2px(20),DensityUtil.dip2px(20));
        tvBook.setCompoundDrawables(null,null,drawable,null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wait_rectangle:
                presenter.onWait(bean,this);
                break;
            case R.id.leave_rectangle:
                presenter.onLeave(bean,this);
                break;
            case R.id.sign_up_rectangle:
                float cashDeposit = bean.getCashDeposit();
                // Passes the deposit, whether one is required, and whether extra covers it. A
                // deposit of 20 with extra 15 gives true and false; a deposit of 0 gives false and
                // true.
                presenter.onSignUp(bean, this, cashDeposit, cashDeposit > 0, extra >= cashDeposit);
                break;
            case R.id.invite_teammate:
                presenter.inviteTeammate(bean);
                break;
            case R.id.shoot_video_btn:
                presenter.shootVideo(bean);
                break;
            case R.id.sports_insurance:
                presenter.toOnlineBooking();
                break;
            default:
                presenter.toScheduleItemDetail(bean);
                break;
        }
    }

    /**
     * Writes the number into the leave label itself, not into leave_count, and turns both yellow.
     */
    public void setLeave(int postion){
        setLeaveTextColor(String.valueOf(postion), yellow);
    }
}
