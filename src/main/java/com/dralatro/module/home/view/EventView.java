/*
 * Shows one single-team event card: icon, name, description, pitch, date and time, plus leave,
 * pending and sign-up counts styled by the current user's state. Construction stores the
 * presenter, inflates the layout, caches colours and views, wires clicks, then binds the bean, so
 * setData can use both presenter and views. Only the registered child areas forward clicks; each
 * passes the bean, and attendance actions also pass this view. Sign-up also passes the deposit and
 * whether the amount from setExtra covers it.
 */
package com.dralatro.module.home.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.dralatro.module.home.bean.ScheduleBean;
import com.dralatro.utils.CheckUtils;
import com.dralatro.utils.DateUtil;
import com.dralatro.utils.ImageLoaderUtil;

public class EventView extends FrameLayout implements View.OnClickListener, ScheduleItemView {

    private ScheduleBean bean;
    private ImageView team_icon;
    private TextView team_name;
    private TextView event_desc;
    private TextView event_time;
    private TextView event_pitch;
    private ImageView icon;
    private TextView leave_count;
    private TextView leave_text;
    private TextView sign_up_count;
    private TextView sign_up_text;
    private TextView wait_count;
    private TextView wait_text;

    /**
     * Amount compared with the deposit on sign-up. It is 0 until setExtra runs, so a positive
     * deposit then counts as not covered.
     */
    private float extra;
    private int white;
    private int yellow;
    private final ScheduleItemPresenter presenter;

    public EventView(Context context, ScheduleBean bean, final ScheduleItemPresenter presenter) {
        super(context);
        this.presenter = presenter;
        init();
        setData(bean);
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.home_list_schedule_pager_event_item, this);
        initColor();
        findViews();
        setListener();
    }

    /**
     * Unlike the match cards, the card root is not registered here, so the default branch in
     * onClick only catches ids without their own case.
     */
    private void setListener() {
        findViewById(R.id.sports_insurance).setOnClickListener(this);
        findViewById(R.id.invite_teammate).setOnClickListener(this);
        findViewById(R.id.event_top_rectangle).setOnClickListener(this);
        findViewById(R.id.leave_rectangle).setOnClickListener(this);
        findViewById(R.id.wait_rectangle).setOnClickListener(this);
        findViewById(R.id.sign_up_rectangle).setOnClickListener(this);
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
        // The card has one team slot, filled from the bean's team A image and name.
        ImageLoaderUtil.displayTeamIcon(bean.getTeamAimage(), team_icon);
        team_name.setText(CheckUtils.checkName(bean.getTeamAname(),"待定"));
        event_desc.setText(bean.getMatchDescription());
        event_pitch.setText(CheckUtils.checkName(bean.getPitchName(), "待定"));
        // Both branches set a colour so a rebound card never keeps a stale one: yellow for an
        // event today, white otherwise.
        if (DateUtil.isToday(presenter.getMatchDate(bean))) {
            event_time.setTextColor(getResources().getColor(R.color.yellow_fd));
        } else {
            event_time.setTextColor(getResources().getColor(R.color.white));
        }
        presenter.setUpperRightCornerIcon(icon, bean);
        event_time.setText(DateUtil.MMddE_HHmm.format(presenter.getMatchDate(bean)));
        leave_count.setText(String.valueOf(bean.getLeaveCount()));
        wait_count.setText(String.valueOf(bean.getPendingCount()));
        int upperLimitOfMember = bean.getUpperLimitOfMember();
        // A limit of 0 shows only the count; otherwise count over limit, e.g. 5 with a limit of 10
        // shows "5/10".
        if (upperLimitOfMember == 0) {
            sign_up_count.setText(String.valueOf(bean.getSignUpCount()));
        } else {
            sign_up_count.setText(bean.getSignUpCount() + "/" + upperLimitOfMember);
        }

        // The three checks are independent. STAGE_SIGN_LEAVE highlights only the leave column, and
        // STAGE_WAIT_SIGN shows the queue count from getLineBefore instead of the signed-up label.
        int userState = bean.getUserState();
        if(userState == ScheduleItemPresenter.STAGE_NOT_READY) setWaitTextColor("已待定", yellow);
        else setWaitTextColor("待定", white);
        if (userState == ScheduleItemPresenter.STAGE_LEAVE || userState == ScheduleItemPresenter.STAGE_SIGN_LEAVE) setLeaveTextColor("已请假", yellow);
        else setLeaveTextColor("请假", white);
        if (userState == ScheduleItemPresenter.STAGE_SIGN || userState == ScheduleItemPresenter.STAGE_WAIT_SIGN) {
            if (userState == ScheduleItemPresenter.STAGE_WAIT_SIGN) setSignUpTextColor("排队：前面" + bean.getLineBefore() + "人", yellow);
            else setSignUpTextColor("已报名", yellow);
        } else setSignUpTextColor("报名", white);

    }

    private void findViews() {
        team_icon = (ImageView) findViewById(R.id.team_icon);
        team_name = (TextView) findViewById(R.id.team_name);
        event_desc = (TextView) findViewById(R.id.event_desc);
        event_time = (TextView) findViewById(R.id.event_time);
        event_pitch = (TextView) findViewById(R.id.event_pitch);
        leave_count = (TextView) findViewById(R.id.leave_count);
        leave_text = (TextView) findViewById(R.id.leave_text);
        sign_up_count = (TextView) findViewById(R.id.sign_up_count);
        sign_up_text = (TextView) findViewById(R.id.sign_up_text);
        wait_count = (TextView) findViewById(R.id.wait_count);
        wait_text = (TextView) findViewById(R.id.wait_text);
        icon = (ImageView) findViewById(R.id.challenge_icon);
        TextView sports_insurance = (TextView) findViewById(R.id.sports_insurance);
        // The insurance label is set in code, replacing the layout's text. Its click goes to
        // sportsInsurance rather than online booking.
        sports_insurance.setText("保险");
    }

    private void setSignUpTextColor(String text, int color) {
        sign_up_count.setTextColor(color);
        sign_up_text.setTextColor(color);
        sign_up_text.setText(text);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.event_top_rectangle:
                presenter.toScheduleItemDetail(bean);
                break;
            case R.id.wait_rectangle:
                presenter.onWait(bean, this);
                break;
            case R.id.leave_rectangle:
                presenter.onLeave(bean, this);
                break;
            case R.id.sign_up_rectangle:
                float cashDeposit = bean.getCashDeposit();
                // Deposit 20 with extra 25 passes true and true; a deposit of 0 passes false and
                // true, since 0 is always covered by a non-negative extra.
                presenter.onSignUp(bean, this, cashDeposit, cashDeposit > 0, extra >= cashDeposit);
                break;
            case R.id.invite_teammate:
                presenter.inviteTeammate(bean);
                break;
            case R.id.sports_insurance:
                presenter.sportsInsurance();
                break;
            default:
                presenter.toScheduleItemDetail(bean);
                break;
        }
    }

    /**
     * Puts the number into the leave label rather than leave_count and turns both yellow.
     */
    public void setLeave(int postion){
        setLeaveTextColor(String.valueOf(postion), yellow);
    }
}
