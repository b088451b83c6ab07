/*
 * Shows a team or player leaderboard, chosen by the "type" argument, as three swipeable pages
 * picked by three tab buttons. Each page has a holder keeping its list view, its row list, the
 * user's own ranking and a load status. Page changes and tab clicks call netWork for the visible
 * page, which skips pages already loading or loaded and otherwise appends the fetched rows to the
 * holder's list, which the page view reads directly. Scrolling a list to its last row fetches
 * more, and loadFilterDatas clears every page so each reloads on its next visit.
 */
package com.dralatro.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.code.space.ss.freekicker.network.RequestSender;
import com.dralatro.listener.OnTypeItemClickResponse;
import com.dralatro.model.BeanItemRankingPlayer;
import com.dralatro.model.BeanItemRankingTeam;
import com.dralatro.model.BeanMyRanking;
import com.dralatro.model.BeanRankingPlayer;
import com.dralatro.model.BeanRankingTeam;
import com.dralatro.module.team.teaminfo.ActivityNewTeamInfo;
import com.dralatro.module.user.view.fragment.ActivityNewPlayerInfo;
import com.dralatro.utils.DensityUtil;
import com.dralatro.view.ViewContainerFoundRanking;

import java.util.ArrayList;
import java.util.List;

/**
 * The header row (icon, name, detail) always shows the ranking cached in the holder of whichever
 * page is current.
 */
public class RankingSubFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The adapter passes the same literals 1 and 2 to each page layout's setType, and item clicks
     * report them back as dataType.
     */
    public static final int TYPE_TEAM = 1;
    public static final int TYPE_PLAYER = 2;

    /**
     * The bundle must be non-null because onCreateView calls getInt on it; a missing "type" key
     * falls back to TYPE_TEAM.
     */
    public static final RankingSubFragment newInstance(Bundle bundle){
        RankingSubFragment fragment = new RankingSubFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    ViewPager pager;
    TextView matchCount;
    TextView ballIn;
    TextView ballValue;
    ImageView myIcon;
    TextView myName;
    TextView myDetail;

    /**
     * Must be set before MyPagerAdapter is built, because its constructor reads this field to
     * decide which of the two row lists each page gets.
     */
    int type = TYPE_TEAM;
    /**
     * Sent with every request and changed only by loadFilterDatas; responses whose captured filter
     * no longer matches are dropped.
     */
    int filter = 1;

    View rootView;

    MyPagerAdapter myPagerAdapter ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_ranking_sub, container, false);

        // Read before initView so the adapter built there sees the right type.
        type = getArguments().getInt("type",TYPE_TEAM);

        initView();
        initSet();

        // Only the team board loads on creation; the player board waits for loadFilterDatas with
        // net true or for a page change, both of which reach netWork.
        if(type == TYPE_TEAM){
            netWork(false);
        }

        return rootView;
    }

    /**
     * Loads the current page only. With forMore false the page's rows are replaced; with true they
     * are appended. The request carries the page index, the filter, the layout's current row count
     * and holder.count (20).
     */
    public void netWork(final boolean forMore){

        final int index = pager.getCurrentItem();
        final MyPagerAdapter.pagerHolder holder = myPagerAdapter.getHolders().get(index);

        // Status values: 0 not loaded or failed, 1 in flight, 2 loaded, 3 load-more asked for, 4
        // cleared by a filter change. Only 1 and 2 stop a request, which is why the scroll
        // listener sets 3 and loadFilterDatas sets 4. A loaded page still rebinds its cached
        // ranking so the header follows page switches.
        if(holder.statusLoad == 1 || holder.statusLoad == 2){
            if(holder.statusLoad == 2 && holder.myRanking!=null){
                bindMyData(holder.myRanking);
            }
            return;
        }

        holder.statusLoad = 1;
        holder.layout.setLoading(true);
        // Captured so a response arriving after the filter changed is ignored; its status is then
        // left at 4, so the next visit fetches again.
        final int reqFilter = filter;

        if(type == TYPE_TEAM){
            addNewRequest(RequestSender.netGetTeamRanking(getActivity(), index, filter,holder.layout.getCount(), holder.count, new CommonResponseListener<BeanRankingTeam>() {

                @Override
                protected void handleResponse(BeanRankingTeam response) {

                    if(reqFilter != filter)
                        return;

                    // The list is cleared rather than replaced because the page layout was given
                    // this same list object in setType; a new list would leave the view showing
                    // the old one.
                    if(!forMore)
                        holder.listDatasTeam.clear();

                    holder.listDatasTeam.addAll(response.getDatas());
                    holder.layout.notifyDatas();
                    holder.statusLoad = 2;

                    holder.myRanking  = response.getMyRanking();
                    bindMyData(holder.myRanking);


                    // The end-of-list toast needs rows already shown: a load-more returning 0 rows
                    // with 40 shown toasts, while a first load returning 0 rows stays silent.
                    if((response.getStatus() == -1 || response.getDatas().size() == 0) && holder. listDatasTeam.size() != 0){
                        toast("已经到底了...");
                    }
                }

                @Override
                protected void handleErr(VolleyError error,
                                         NetResponseCode code, String errMsg) {
                    // Resetting to 0 lets the next page selection, scroll stop or load-more retry;
                    // the loading indicator set above is not turned off here.
                    holder.statusLoad = 0;
                    toast("加载失败");
                }
            }));

        }else{

            // Same flow as the team branch, using the player list and the player ranking request.
            addNewRequest(RequestSender.netGetPlayerRanking(getActivity(), index, filter,holder.layout.getCount(), holder.count, new CommonResponseListener<BeanRankingPlayer>() {

                @Override
                protected void handleResponse(BeanRankingPlayer response) {

                    if(reqFilter != filter)
                        return;

                    if(!forMore)
                        holder.ListDatasPlayer.clear();

                    holder.ListDatasPlayer.addAll(response.getDatas());
                    holder.layout.notifyDatas();
                    holder.statusLoad = 2;

                    holder.myRanking  = response.getMyRanking();
                    bindMyData(holder.myRanking);


                    if((response.getStatus() == -1 || response.getDatas().size() == 0) && holder. ListDatasPlayer.size() != 0){
                        toast("已经到底了...");
                    }
                }

                @Override
                protected void handleErr(VolleyError error,
                                         NetResponseCode code, String errMsg) {
                    toast("加载失败");
                    holder.statusLoad = 0;
                }
            }));

        }
    }

    /**
     * A null bean leaves the header as it was. Otherwise the detail text is property, a unit
     * character, " | " and the ranking.
     */
    private void bindMyData(BeanMyRanking bean){
        if(bean!=null){
            PicassoUtils.initRoundIconSize(getActivity(),
                    bean.getImageUrl(),
                    myIcon,
                    getResources().getDrawable(R.drawable.icon_team_logo_null),
                    DensityUtil.dip2px(30), DensityUtil.dip2px(30));
            myName.setText(bean.getName());
            String property = bean.getProperty();
            String rankingV = bean.getRanking();
            // A "null" substring becomes "0" and an empty or null value becomes "0"; e.g. property
            // "null" and ranking "7" on team page 0 give "0场 | 7".
            if(!TextUtils.isEmpty(property)){
                if(property.contains("null")){
                    property = property.replace("null","0");
                }
            }else{
                property = "0";
            }
            if(!TextUtils.isEmpty(rankingV)){
                if(rankingV.contains("null")){
                    rankingV = rankingV.replace("null","0");
                }
            }else{
                rankingV = "0";
            }
            // The unit comes from the current page index: team pages 0 and 1 get a unit and page 2
            // none, player pages 0 to 2 each get one, and any other index gets none.
            String propName ="球";
            if(type == TYPE_TEAM){
                switch (pager.getCurrentItem()) {
                    case 0:
                        propName="场";
                        break;
                    case 1:
                        propName="球";
                        break;
                    default:
                        propName="";
                        break;
                }
            }else if(type ==TYPE_PLAYER ){
                switch (pager.getCurrentItem()) {
                    case 0:
                        propName="场";
                        break;
                    case 1:
                        propName="球";
                        break;
                    case 2:
                        propName="次";
                        break;
                    default:
                        propName="";
                        break;
                }
            }else{
                propName="";
            }
            myDetail.setText(property+propName+" | "+rankingV);
        }
    }

    private void initView() {
        pager = (ViewPager) rootView.findViewById(R.id.pager);
        matchCount = (TextView) rootView.findViewById(R.id.ranking_match_count);
        ballIn = (TextView) rootView.findViewById(R.id.ranking_ball_in);
        ballValue = (TextView) rootView.findViewById(R.id.ranking_ball_value);
        myIcon = (ImageView) rootView.findViewById(R.id.matchcount_main_team_icon);
        myName = (TextView) rootView.findViewById(R.id.matchcount_main_team_name);
        myDetail = (TextView) rootView.findViewById(R.id.matchcount_main_team_ranking);
        // Built here because it needs the pager; its constructor inflates all three page layouts
        // at once.
        myPagerAdapter = new MyPagerAdapter(pager);
    }

    private void initSet() {
        matchCount.setOnClickListener(this);
        ballIn.setOnClickListener(this);
        ballValue.setOnClickListener(this);

        if(type == TYPE_PLAYER) {
            matchCount.setText("出场数");
            ballIn.setText("进球");
            ballValue.setText("助攻");
        }

        pager.setAdapter(myPagerAdapter);
        // With exactly three pages a limit of 3 keeps every page attached once created.
        pager.setOffscreenPageLimit(3);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Tracks drag state so onPageSelected loads only when no scroll is running; during a
            // swipe the load happens when the state returns to idle. A tab click calls
            // setCurrentItem with no animation, so selection loads directly. Repeat calls are
            // absorbed by netWork's status check.
            int scrollState = 0;
            @Override
            public void onPageSelected(int page) {
                initBgSwitch(page);
                if(scrollState == ViewPager.SCROLL_STATE_IDLE){
                    netWork(false);
                }
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
                if(state==ViewPager.SCROLL_STATE_IDLE){
                    netWork(false);
                }
            }
        });

        for(int i=0;i<myPagerAdapter.holders.size();i++){
            // The layout reports the row kind as dataType; it decides whether parm is cast to a
            // player or a team bean, and only clicks on R.id.item_layout open a detail screen.
            myPagerAdapter.holders.get(i).layout.setTypeClick(new OnTypeItemClickResponse() {
                @Override
                public void onItemClick(int type, int dataType, int id, Object parm, View view) {
                    if(dataType == TYPE_PLAYER && id == R.id.item_layout){
                        BeanItemRankingPlayer bean = (BeanItemRankingPlayer) parm;
                        ActivityNewPlayerInfo.openActivity(getActivity(), String.valueOf( bean.getUsersId()));
                    }else if(dataType == TYPE_TEAM && id == R.id.item_layout){
                        BeanItemRankingTeam bean = (BeanItemRankingTeam) parm;
                        ActivityNewTeamInfo.openActivity(getActivity(), bean.getTeamId());
                    }
                }
            });
        }
    }

    /**
     * All three tabs are first reset to the unselected look, then the one for pageIndex is
     * highlighted; an index outside 0 to 2 leaves all unselected.
     */
    private void initBgSwitch(int pageIndex) {
        matchCount.setBackgroundResource(R.drawable.frame_lightgray_solid_black_stroke);
        matchCount.setTextColor(getResources().getColor(R.color.text_white_light_b));
        ballIn.setBackgroundResource(R.drawable.frame_lightgray_solid_black_stroke);
        ballIn.setTextColor(getResources().getColor(R.color.text_white_light_b));
        ballValue.setBackgroundResource(R.drawable.frame_lightgray_solid_black_stroke);
        ballValue.setTextColor(getResources().getColor(R.color.text_white_light_b));

        switch (pageIndex) {
            case 0:
                matchCount.setBackgroundResource(R.drawable.frame_deepgray_solid_black_stroke);
                matchCount.setTextColor(getResources().getColor(R.color.text_white));
                break;
            case 1:
                ballIn.setBackgroundResource(R.drawable.frame_deepgray_solid_black_stroke);
                ballIn.setTextColor(getResources().getColor(R.color.text_white));
                break;
            case 2:
                ballValue.setBackgroundResource(R.drawable.frame_deepgray_solid_black_stroke);
                ballValue.setTextColor(getResources().getColor(R.color.text_white));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Tabs map to pages 0, 1 and 2 in order; the jump is not animated, which onPageSelected
        // relies on to load at once.
        switch (v.getId()) {
            case R.id.ranking_match_count:
                pager.setCurrentItem(0, false);
                break;
            case R.id.ranking_ball_in:
                pager.setCurrentItem(1, false);
                break;
            case R.id.ranking_ball_value:
                pager.setCurrentItem(2, false);
                break;
            default:
                break;

        }
    }

    /**
     * Holds a fixed set of three pages built eagerly; the holders outlive attach and detach, so
     * rows and status survive page recycling.
     */
    private class MyPagerAdapter extends PagerAdapter{

        private  List<pagerHolder> holders = new ArrayList<pagerHolder>() ;
        ViewPager pager;

        /**
         * Shared by all three lists; it always acts on the current page's holder. When a list
         * stops with its last row visible and no load is in flight, status 3 lets netWork(true)
         * pass its check.
         */
        AbsListView.OnScrollListener listScrollListener = new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    if(view.getLastVisiblePosition() == view.getAdapter().getCount() - 1){
                        MyPagerAdapter.pagerHolder holder = holders.get(pager.getCurrentItem());
                        if(pager != null && holder.statusLoad!=1){
                            holder.statusLoad = 3;
                            netWork(true);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        };



        /**
         * Only the list matching the board type is created; the other stays null. count is the
         * batch size sent with each request.
         */
        class pagerHolder{
            ViewContainerFoundRanking layout;
            ArrayList<BeanItemRankingTeam> listDatasTeam;
            ArrayList<BeanItemRankingPlayer> ListDatasPlayer;
            BeanMyRanking myRanking;
            int statusLoad = 0;
            int count = 20;
        }

        public MyPagerAdapter(ViewPager pager){
            this.pager = pager;
            for(int i =0;i<3;i++){
                pagerHolder holder = new pagerHolder();
                holder.layout = (ViewContainerFoundRanking) LayoutInflater.from(getActivity())
                        .inflate(R.layout.view_container_found_ranking, null);
                holder.layout.setScrollListener(listScrollListener);
                // Second argument is the page index; the row list is passed by reference and later
                // filled in place by netWork.
                if(type == TYPE_TEAM){
                    holder.listDatasTeam = new ArrayList<BeanItemRankingTeam>();
                    holder.layout.setType(1, i,holder.listDatasTeam, null);
                }else{
                    holder.ListDatasPlayer = new ArrayList<BeanItemRankingPlayer>();
                    holder.layout.setType(2, i,null,holder.ListDatasPlayer);
                }
                holder.statusLoad = 0;
                holders.add(holder);
            }
        }

        @Override
        public int getCount() {
            return holders.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The layout itself is the page key, which isViewFromObject compares by identity.
            container.addView(holders.get(position).layout);
            return holders.get(position).layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the holder keeps the layout and its rows for the next
            // instantiateItem.
            container.removeView(holders.get(position).layout);
        }

        public List<pagerHolder> getHolders() {
            return holders;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }


    /**
     * Here the parameter type is the new filter value, not the board type. The same value does
     * nothing. Otherwise every page is cleared, shown loading and set to status 4; only the
     * current page is fetched when net is true, the others on their next visit.
     */
    public void loadFilterDatas(int type,boolean net){

        if(this.filter == type)
            return;

        this.filter = type;
        for(int i=0;i<myPagerAdapter.getHolders().size();i++){
            myPagerAdapter.getHolders().get(i).statusLoad = 4;
            if(this.type == TYPE_TEAM){
                myPagerAdapter.getHolders().get(i).listDatasTeam.clear();
            }else{
                myPagerAdapter.getHolders().get(i).ListDatasPlayer.clear();
            }
            myPagerAdapter.getHolders().get(i).layout.notifyDatas();
            myPagerAdapter.getHolders().get(i).layout.setLoading(true);
        }
        if(net) {
            netWork(false);
        }

    }

}
