/*
 * Shows one scheduled match as a pager page in friends mode: both teams' icons and names, a
 * popularity count, the pitch, the match time and the match date, plus a corner icon set by the
 * presenter. The constructor inflates the layout, looks up the child views and wires clicks before
 * calling setData, because setData writes into those views. All behaviour beyond display goes to
 * the shared ScheduleItemPresenter. The publish button opens its popup; a click anywhere else on
 * the page opens the detail for the bean last passed to setData.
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

public class FriendsView extends FrameLayout implements View.OnClickListener, ScheduleItemView {

    private final ScheduleItemPresenter presenter;

    public FriendsView(Context context, ScheduleBean item, ScheduleItemPresenter presenter) {
        super(context);
        this.presenter = presenter;
        // init must run before setData, since setData writes into fields that findViews fills;
        // reversing them would hit null views.
        init();
        setData(item);
    }

    private int grey;
    private int white;
    private int yellow;

    private void init() {
        // Inflating with this as root attaches the layout's children straight to this FrameLayout,
        // so findViewById on this finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.home_list_before_match_friends_pager_item, this);
        initColor();
        findViews();
        setListener();
    }


    private void initColor() {
        grey = getResources().getColor(R.color.grey);
        white = getResources().getColor(R.color.white);
        yellow = getResources().getColor(R.color.yellow_fd);
    }


    public TextView humanQi;
    private ImageView team_a_icon;
    private TextView team_a_name;
    private ImageView team_b_icon;
    private TextView team_b_name;
    private TextView match_pitch;
    private TextView match_time;
    private TextView match_date;
    public ImageView icon;

    private void findViews() {
        humanQi = (TextView) findViewById(R.id.human_qi);

        team_a_icon = (ImageView) findViewById(R.id.team_a_icon);
        team_a_name = (TextView) findViewById(R.id.team_a_name);
        team_b_icon = (ImageView) findViewById(R.id.team_b_icon);
        team_b_name = (TextView) findViewById(R.id.team_b_name);

        match_pitch = (TextView) findViewById(R.id.match_pitch);
        match_time = (TextView) findViewById(R.id.match_time);
        match_date = (TextView) findViewById(R.id.match_date);

        icon = (ImageView) findViewById(R.id.challenge_icon);
    }

    private void setListener() {
        // The button keeps its own listener, so its clicks reach onClick with its id; taps
        // elsewhere reach onClick through the root and fall to the default branch.
        findViewById(R.id.friends_publish_dynamic).setOnClickListener(this);
        setOnClickListener(this);
    }


    private ScheduleBean bean;

    @Override
    public ScheduleBean getData() {
        return bean;
    }

    @Override
    public void setData(final ScheduleBean b) {
        this.bean = b;
        ImageLoaderUtil.displayTeamIcon(b.getTeamAimage(), team_a_icon);
        ImageLoaderUtil.displayTeamIcon(b.getTeamBimage(), team_b_icon);

        team_a_name.setText(CheckUtils.checkName(b.getTeamAname(), "待定"));
        team_b_name.setText(CheckUtils.checkName(b.getTeamBname(), "待定"));
        presenter.setUpperRightCornerIcon(icon, b);

        // String.valueOf makes setText receive text; passing the raw int would make TextView treat
        // it as a string resource id.
        humanQi.setText(String.valueOf(b.getTeamPopular()));
        match_pitch.setText(CheckUtils.checkName(b.getPitchName(), "待定"));
        // Both lines format the same presenter date, one with the time pattern and one with the
        // month-day pattern.
        match_time.setText(DateUtil.EHHmm.format(presenter.getMatchDate(b)));
        match_date.setText(DateUtil.MMdd.format(presenter.getMatchDate(b)));
    }

    /**
     * Does nothing here; the adapter never calls it for this view either.
     */
    @Override
    public void setExtra(float extra) {
    }


    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        // The clicked view is disabled while the presenter call runs and enabled again afterwards,
        // whichever branch ran.
        view.setEnabled(false);
        switch (view.getId()) {
            case R.id.friends_publish_dynamic:
                presenter.showPopupWindow();
                break;
            default:
                presenter.toScheduleItemDetail(bean);
                break;
        }
        view.setEnabled(true);
    }


}
