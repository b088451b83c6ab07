/*
 * Shows one finished match in the home schedule pager: both teams' icons and names, attendance
 * against sign-ups, the date, photo and comment counts, and either the final score or a score
 * entry button. The constructor stores the presenter first, because setData asks it for the date,
 * match type, score state and corner icon. It then inflates the layout, caches colours and child
 * views, wires clicks and binds the bean. Every click is forwarded to the presenter with the
 * current bean. onSetScore updates the bean and swaps the score area without asking the presenter
 * again.
 */
package com.dralatro.module.home.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.dralatro.module.home.bean.ScheduleBean;
import com.dralatro.utils.CheckUtils;
import com.dralatro.utils.DateUtil;
import com.dralatro.utils.ImageLoaderUtil;

public class AfterMatchView extends FrameLayout implements View.OnClickListener, ScheduleItemView {

    /**
     * Resolved colour values that setData applies to the score button, so initColor must run
     * before the first bind.
     */
    public int grey;
    public int white;
    public int yellow;

    private ScheduleBean bean;
    private ProgressBar attend_progress;
    private ImageView team_a_icon;
    private ImageView team_b_icon;
    private TextView team_a_name;
    private TextView team_b_name;
    private TextView score_a;
    private TextView score_b;
    private TextView comment_count;
    private TextView publish_count;
    private TextView chuqing_baoming_count;
    private TextView match_date;
    private LinearLayout score_show_container;
    private TextView input_score;
    public ImageView icon;

    private ScheduleItemPresenter presenter;

    public AfterMatchView(Context context, ScheduleBean bean, final ScheduleItemPresenter presenter) {
        super(context);
        this.presenter = presenter;
        init();
        setData(bean);
    }

    private void init() {
        // Inflates into this FrameLayout itself, so findViews and setListener can only find
        // children after this line.
        LayoutInflater.from(getContext()).inflate(R.layout.home_list_after_match_pager_item, this);
        initColor();
        findViews();
        setListener();
    }

    private void initColor() {
        grey = getResources().getColor(R.color.grey);
        white = getResources().getColor(R.color.white);
        yellow = getResources().getColor(R.color.yellow_fd);
    }

    private void setListener() {
        findViewById(R.id.match_top_rectangle).setOnClickListener(this);
        findViewById(R.id.publish_photo).setOnClickListener(this);
        findViewById(R.id.write_comment).setOnClickListener(this);
        // input_score is a cached field, so this needs findViews to have run first.
        input_score.setOnClickListener(this);
        // The whole card is clickable; any source not matched in onClick reaches the default
        // branch and opens the match detail.
        setOnClickListener(this);
    }

    @Override
    public ScheduleBean getData() {
        return this.bean;
    }

    @Override
    public void setExtra(float f) {

    }

    @Override
    public void setData(ScheduleBean bean) {
        this.bean = bean;
        ImageLoaderUtil.displayTeamIcon(bean.getTeamAimage(), team_a_icon);
        ImageLoaderUtil.displayTeamIcon(bean.getTeamBimage(), team_b_icon);
        team_a_name.setText(CheckUtils.checkName(bean.getTeamAname(), "待定"));
        team_b_name.setText(CheckUtils.checkName(bean.getTeamBname(), "待定"));
        presenter.setUpperRightCornerIcon(icon, bean);
        chuqing_baoming_count.setText(bean.getAttendCount() + "/" + bean.getSignUpCount());
        // Attendance is shown as a share of sign-ups; setAttendProgress guards the zero cases and
        // the overflow above 100.
        attend_progress.setProgress(setAttendProgress(bean.getSignUpCount(), bean.getAttendCount()));
        match_date.setText(DateUtil.MMdd.format(presenter.getMatchDate(bean)));
        publish_count.setText(String.valueOf(bean.getTinkingseCount()));
        comment_count.setText(String.valueOf(bean.getMatchCommentCount()));

        // With a recorded score, the button is hidden and the score pair is shown. Otherwise the
        // button stays visible and only its label, colour and enabled state vary by branch.
        if (presenter.hasEntryScore(bean)) {
            input_score.setVisibility(GONE);
            score_show_container.setVisibility(VISIBLE);
            score_a.setText(String.valueOf(bean.getTeamAScore()));
            score_b.setText(String.valueOf(bean.getTeamBScore()));
        } else {
            input_score.setVisibility(VISIBLE);
            score_show_container.setVisibility(GONE);
            // League matches never allow score entry here, even for users who can manage the team.
            // Other match types enable entry only when the user has team management permission.
            if (presenter.getMatchType(bean) == ScheduleItemPresenter.MATH_TYPE_LEAGUE) {
                input_score.setText("暂无比分");
                input_score.setTextColor(grey);
                input_score.setEnabled(false);
            } else if (App.Quickly.hasManageTeamPermission()) {
                input_score.setEnabled(true);
                input_score.setText("录入比分");
                input_score.setBackgroundResource(R.drawable.btn_bg_stroke_yellow);
                input_score.setTextColor(yellow);
            } else {
                input_score.setEnabled(false);
                input_score.setText("暂无比分");
                input_score.setTextColor(grey);
            }
        }
    }

    /**
     * Returns attend as a whole percentage of total, clamped to 0..100. Zero attendance gives 0
     * even when total is 0, and a zero total with some attendance gives 100 instead of dividing by
     * zero. Example: 3 of 4 gives 300/4 = 75, 1 of 3 truncates to 33, and 6 of 4 gives 150,
     * clamped to 100.
     */
    private int setAttendProgress(int total, int attendCout) {
        if (attendCout == 0) return 0;
        if (total == 0) return 100;
        int progress = attendCout * 100 / total;
        return progress > 100 ? 100 : progress;
    }

    private void findViews() {
        team_a_icon = (ImageView) findViewById(R.id.team_a_icon);
        team_b_icon = (ImageView) findViewById(R.id.team_b_icon);
        team_a_name = (TextView) findViewById(R.id.team_a_name);
        team_b_name = (TextView) findViewById(R.id.team_b_name);
        score_a = (TextView) findViewById(R.id.score_a);
        score_b = (TextView) findViewById(R.id.score_b);
        icon = (ImageView) findViewById(com.obmevia.zmtfeeds.R.id.icon);
        score_show_container = (LinearLayout) findViewById(R.id.sorce_show_container);
        chuqing_baoming_count = (TextView) findViewById(R.id.chuqing_baoming_count);
        attend_progress = (ProgressBar) findViewById(R.id.attend_progress);
        publish_count = (TextView) findViewById(R.id.publish_count);
        comment_count = (TextView) findViewById(R.id.comment_count);
        input_score = (TextView) findViewById(R.id.input_score);
        match_date = (TextView) findViewById(R.id.match_date);
    }


    @Override
    public void onClick(View v) {
        // The photo, comment and score buttons have their own cases; every other source, including
        // the card root, ends in the match detail.
        switch (v.getId()) {
            case R.id.event_top_rectangle:
                presenter.toScheduleItemDetail(bean);
                break;
            case R.id.write_comment:
                presenter.toWriteComment(bean);
                break;
            case R.id.publish_photo:
                presenter.toPublish(bean);
                break;
            case R.id.input_score:
                presenter.inputScore(bean);
                break;
            default:
                presenter.toScheduleItemDetail(bean);
        }
    }

    /**
     * Writes the entered scores into the bean in place, so getData and later binds see them, and
     * sets both team statuses to 2. It then shows the score pair the same way setData does when a
     * score exists.
     */
    public void onSetScore(int score_a, int score_b) {
        bean.setTeamAScore(score_a);
        bean.setTeamBScore(score_b);
        bean.setTeamAStatus(2);
        bean.setTeamBStatus(2);

        input_score.setVisibility(GONE);
        score_show_container.setVisibility(VISIBLE);
        this.score_a.setText(String.valueOf(bean.getTeamAScore()));
        this.score_b.setText(String.valueOf(bean.getTeamBScore()));
    }

}
