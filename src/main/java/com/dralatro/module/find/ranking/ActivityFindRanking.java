/*
 * Shows team and player rankings as two ViewPager pages of RankingSubFragment, with tab labels,
 * underline indicators and a popup filter menu. Tab clicks jump the pager, and each page change
 * recolors the tabs through initSwitchBgChange. A popup entry click goes to the presenter, which
 * calls back setFilter, and setFilter hands the filter to every page but loads only the visible
 * one. onCreate must run initView before initSet, since initSet attaches listeners and the adapter
 * to the views that initView finds.
 */
package com.dralatro.module.find.ranking;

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
import com.dralatro.activity.BaseActivity;
import com.dralatro.fragment.RankingSubFragment;
import com.dralatro.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityFindRanking extends BaseActivity implements ViewActivityRanking{
    /**
     * Filter codes that setFilter forwards to each RankingSubFragment; the presenter picks one for
     * each popup entry.
     */
    public static final  int FILTER_ALL = 1;
    public static final  int FILTER_LOCAL =2;
    public static final  int FILTER_ATT = 3;

    /**
     * Pager indexes: the team tab selects position 0 and the player tab selects position 1.
     */
    public static final  int PAGER_POSITION_ONE = 0;
    public static final  int PAGER_POSITION_TWO =1;
    public static final  int PAGER_POSITION_THREE=2;

    /**
     * These equal the pager positions of the two pages, so onPageSelected can pass its position
     * straight to initSwitchBgChange, and FRAG_TEAM matches PAGER_POSITION_ONE.
     */
    public static final int FRAG_TEAM = 0;
    public static final int FRAG_PLAYER  =1;


    TextView playerRanking;
    TextView teamRanking;
    ViewPager pagerContainer;
    RankingAdapter  adapter;
    View indicatorLeft;
    View indicatorRight;
    TextView screening;
    ImageView share;
    ImageView back;
    PopupWindow screeningWindow;
    /**
     * Built together with the activity, but it has no view until initSet calls setView, so filter
     * calls need that to have happened first.
     */
    PresenterFindRankingImpl presenter = new PresenterFindRankingImpl();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_ranking);
        initView();
        initSet();
    }
    @Override
    public void setFilter(int filter, String txt) {
        screening.setText(txt);
        // Every page takes the new filter. Only the page now shown loads at once.
        for (int i = 0; i < adapter.fragments.size(); i++) {
            ((RankingSubFragment) adapter.fragments.get(i)).loadFilterDatas(filter, i == pagerContainer.getCurrentItem());
        }
    }

    @Override
    public void setFinish() {
        finish();
    }

    @Override
    public void toTeamFrag() {
        initSwitchBgChange(FRAG_TEAM);
    }

    @Override
    public void toPlayerFrag() {
        initSwitchBgChange(FRAG_PLAYER);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.player_ranking:
                // Jumps without animation; when the page actually changes, onPageSelected fires
                // and recolors the tabs.
                pagerContainer.setCurrentItem(PAGER_POSITION_TWO, false);
                break;
            case R.id.team_ranking:
                pagerContainer.setCurrentItem(PAGER_POSITION_ONE, false);
                break;
            // The filter label and the three popup entries all toggle the popup. An entry first
            // applies its filter through the presenter.
            case R.id.ranking_all:
                createWindow();
                break;
            case R.id.local:
                // Entries can only be clicked while the popup is open, so the createWindow call
                // after each filter closes it.
                presenter.onFilterLocal();
                createWindow();
                break;
            case R.id.all:
                presenter.onFilterAll();
                createWindow();
                break;
            case R.id.att:
                presenter.onFilterAtt();
                createWindow();
                break;
            case R.id.back:
                finish();
                break;
        }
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

    private void initSet() {
        presenter.setView(this);
        playerRanking.setOnClickListener(this);
        teamRanking.setOnClickListener(this);
        back.setOnClickListener(this);
        pagerContainer.setAdapter(adapter);
        pagerContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int  scrollState;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                initSwitchBgChange(position);
                if (scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }
        });
        screening.setOnClickListener(this);
        share.setOnClickListener(this);


    }

    /**
     * Builds the popup once, on the first call, wiring its three entries back to this activity's
     * onClick. It then toggles the popup: it dismisses it if showing, and otherwise drops it down
     * under the filter label.
     */
    public void createWindow(){
        if (screeningWindow == null) {
            View view = LayoutInflater.from(this).inflate(
                    R.layout.item_ranking_screening, null);
            screeningWindow = new PopupWindow(this);
            // A third of the screen width, truncated: a width of 1080 gives 360, and 1000 gives
            // 333.
            screeningWindow.setWidth((int)(DensityUtil.DIM_SCREEN_WIDTH/3.0f));
            screeningWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            screeningWindow
                    .setOutsideTouchable(true);
            screeningWindow.setFocusable(true);
            screeningWindow.setContentView(view);
            view.findViewById(R.id.all).setOnClickListener(
                    this);
            view.findViewById(R.id.local).setOnClickListener(
                    this);
            view.findViewById(R.id.att).setOnClickListener(
                    this);
        }
        if (null != screeningWindow && null != screening) {
            if (screeningWindow.isShowing()) {
                screeningWindow.dismiss();
            } else {
                screeningWindow.showAsDropDown(screening);
            }
        }
    }
    /**
     * Resets both tabs to the dim color and hides both underlines, then highlights one. FRAG_TEAM
     * brightens the team label and shows the left indicator; FRAG_PLAYER brightens the player
     * label and shows the right one. Any other value leaves both dimmed.
     */
    private void initSwitchBgChange(int position) {
        playerRanking.setTextColor(getResources().getColor(R.color.text_white_light_b));
        teamRanking.setTextColor(getResources().getColor(R.color.text_white_light_b));
        indicatorLeft.setVisibility(View.INVISIBLE);
        indicatorRight.setVisibility(View.INVISIBLE);
        switch(position){
            case FRAG_PLAYER:
                playerRanking.setTextColor(getResources().getColor(R.color.text_white));
                indicatorRight.setVisibility(View.VISIBLE);
                break;
            case FRAG_TEAM:
                teamRanking.setTextColor(getResources().getColor(R.color.text_white));
                indicatorLeft.setVisibility(View.VISIBLE);
                break;
        }
    }
    /**
     * Holds both pages, created up front: position 0, the team page, gets a Bundle with type 1,
     * and position 1, the player page, gets type 2.
     */
    private class   RankingAdapter extends   FragmentPagerAdapter{

        /**
         * setFilter reads this list directly, so it must point at the fragment instances actually
         * attached.
         */
        List<Fragment> fragments = new ArrayList<>();

        public RankingAdapter(FragmentManager fm) {
            super(fm);
            Bundle bd = new Bundle();
            Bundle bd1 = new Bundle();
            bd.putInt("type", 1);
            bd1.putInt("type", 2);
            fragments.add(RankingSubFragment.newInstance(bd));
            fragments.add(RankingSubFragment.newInstance(bd1));
        }

        @Override
        public Fragment getItem(int position) {

            // FragmentPagerAdapter calls this only when the FragmentManager has no fragment stored
            // for the position, so after a restore these entries may go unused until
            // instantiateItem replaces them.
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A restored screen gets back its earlier fragments, so the list is kept to the ones
            // shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Always two pages, the size of the list built in the constructor.
            return fragments.size();
        }
    }

}
