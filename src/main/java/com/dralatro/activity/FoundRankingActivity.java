/*
 * Shows two ranking lists in a swipeable pager, each a RankingSubFragment built with type 1 or 2,
 * with two tab labels and a pair of indicator views that mark the current page. onCreate must run
 * initView before initSet, because initSet attaches listeners and the adapter to fields that
 * initView fills. A page change flips the indicators and asks the now-current fragment to load. A
 * lazily built popup offers three filters; choosing one relabels the screening text and passes the
 * filter to every fragment, and only the visible fragment is told to load at once, through the
 * true flag.
 */
package com.dralatro.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.dralatro.fragment.RankingSubFragment;
import com.dralatro.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class FoundRankingActivity extends BaseActivity implements View.OnClickListener {
    TextView				playerRanking, teamRanking, screening;
    ViewPager				pagerContainer;
    ImageView				share, back;
    View					indicatorLeft, indicatorRight;
    PopupWindow				screeningWindow;
    RankingAdapter			adapter;
    public static final int	type_position_one	= 0;
    public static final int	type_position_two	= 1;
    public static final int	type_position_three	= 2;
    /**
     * Filter codes passed to RankingSubFragment.loadFilterDatas by refreshCurrentPager, one for
     * each popup row.
     */
    public static final int	FILTER_ALL			= 1;
    public static final int	FILTER_LOCAL		= 2;
    public static final int	FILTER_ATT			= 3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_ranking);
        initView();
        initSet();

    }

    private void initSet() {

        playerRanking.setOnClickListener(this);
        teamRanking.setOnClickListener(this);
        back.setOnClickListener(this);
        pagerContainer.setAdapter(adapter);

        pagerContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Last scroll state seen, where 0 is ViewPager.SCROLL_STATE_IDLE. Together the two
            // callbacks load once per page change: a jump made by setCurrentItem(..., false)
            // arrives while the pager is idle, so onPageSelected loads; a swipe loads only when
            // its scroll settles back to idle.
            int scrollState = 0;
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                initSwitchBgChange(arg0);
                if (scrollState == 0) {
                    ((RankingSubFragment) adapter.getItem(pagerContainer.getCurrentItem())).netWork(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                this.scrollState = state;
                // Also fires after a drag that snaps back to the same page, so that case reloads
                // the current fragment too.
                if (state == 0) {
                    ((RankingSubFragment) adapter.getItem(pagerContainer.getCurrentItem())).netWork(false);
                }
            }
        });
        screening.setOnClickListener(this);
        share.setOnClickListener(this);
    }

    private void initView() {
        playerRanking = (TextView) findViewById(R.id.player_ranking);
        teamRanking = (TextView) findViewById(R.id.team_ranking);
        pagerContainer = (ViewPager) findViewById(R.id.pager_container);
        adapter = new RankingAdapter(getSupportFragmentManager());
        indicatorLeft = findViewById(R.id.indicator_left);
        indicatorRight = findViewById(R.id.indicator_right);
        screening = (TextView) findViewById(R.id.ranking_all);
        share = (ImageView) findViewById(R.id.share);
        back = (ImageView) findViewById(R.id.back);



    }

    /**
     * Toggles the filter popup. It is built on the first call; after that, each call shows it if
     * hidden or dismisses it if showing. This is why the filter-row handlers in onClick call it
     * again, to close the popup after a choice.
     */
    public void createWindow() {
        if (screeningWindow == null) {
            screeningWindow = new PopupWindow(this);
            // One third of the screen width, e.g. 1080 px gives 360 px; the cast drops any
            // fraction.
            screeningWindow.setWidth((int) (DensityUtil.DIM_SCREEN_WIDTH / 3.0f));
            screeningWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // PopupWindow needs a background drawable for the outside-touch dismissal set below to
            // work on older platform versions.
            screeningWindow.setBackgroundDrawable(new BitmapDrawable());

            screeningWindow.setOutsideTouchable(true);
            screeningWindow.setFocusable(true);
            View view = LayoutInflater.from(this).inflate(R.layout.item_ranking_screening, null);
            screeningWindow.setContentView(view);
            view.findViewById(R.id.all).setOnClickListener(this);
            view.findViewById(R.id.local).setOnClickListener(this);
            view.findViewById(R.id.att).setOnClickListener(this);
        }
        if (screeningWindow != null && screening != null) {
            if (screeningWindow.isShowing()) {
                screeningWindow.dismiss();
            } else {
                // Anchored under the screening label and shifted up by 3 dp converted to pixels,
                // so the popup slightly overlaps the label.
                screeningWindow.showAsDropDown(screening, 0, DensityUtil.dip2px(-3f));
            }
        }
    }


    /**
     * Shows only the selected page's indicator: 0 shows the left one, 1 the right one, and any
     * other index leaves both hidden.
     */
    private void initSwitchBgChange(int arg0) {
        indicatorLeft.setVisibility(View.INVISIBLE);
        indicatorRight.setVisibility(View.INVISIBLE);
        switch (arg0) {
            case 0:
                indicatorLeft.setVisibility(View.VISIBLE);
                break;
            case 1:
                indicatorRight.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps both fragments in a list that refreshCurrentPager and the page listener read directly,
     * not only through getItem.
     */
    private class RankingAdapter extends FragmentPagerAdapter {
        List<Fragment> fragments = new ArrayList<>();

        public RankingAdapter(FragmentManager fm) {
            super(fm);

            Bundle args_one = new Bundle();
            Bundle args_two = new Bundle();
            // The fragment at position 0 gets type 1 and the one at position 1 gets type 2;
            // getCount returns the list size, so the pager has two pages.
            args_one.putInt("type", 1);
            args_two.putInt("type", 2);
            fragments.add(RankingSubFragment.newInstance(args_one));
            fragments.add(RankingSubFragment.newInstance(args_two));
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a restore, the FragmentManager may return a fragment it already holds rather
            // than the one built in the constructor. Storing it in the list keeps getItem and
            // refreshCurrentPager pointed at the fragment actually shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.player_ranking:
                // The player label selects page 1 and the team label page 0. With no smooth scroll
                // the pager stays idle, so onPageSelected does the loading.
                pagerContainer.setCurrentItem(1, false);
                break;
            case R.id.team_ranking:
                pagerContainer.setCurrentItem(0, false);
                break;
            case R.id.ranking_all:
                createWindow();
                break;
            case R.id.all:
                // Each filter row sets the label, passes its filter on, then calls createWindow,
                // which dismisses the popup because it is showing.
                screening.setText("全部");
                refreshCurrentPager(FILTER_ALL);
                createWindow();
                break;
            case R.id.local:
                screening.setText("本地");
                refreshCurrentPager(FILTER_LOCAL);
                createWindow();
                break;
            case R.id.att:
                screening.setText("关注");
                refreshCurrentPager(FILTER_ATT);
                createWindow();
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Every fragment gets the new filter: the current one with true, the rest with false. E.g. on
     * page 1 with FILTER_LOCAL, fragment 0 gets (2, false) and fragment 1 gets (2, true).
     */
    private void refreshCurrentPager(int switchId) {
        for (int i = 0; i < adapter.fragments.size(); i++) {
            RankingSubFragment fragment = (RankingSubFragment) adapter.fragments.get(i);
            if (i == pagerContainer.getCurrentItem()) {
                fragment.loadFilterDatas(switchId,true);
            } else {
                fragment.loadFilterDatas(switchId,false);
            }

        }
    }
}
