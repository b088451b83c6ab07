/*
 * Shows a team's player statistics as four swipeable pages (record, punishment, active,
 * attendance), each filled by its own network request for the current team and a chosen year.
 * onCreate reads the team id and saved year, builds the pager whose fixed page order is the index
 * shared by netWork, textColorInit and the tab clicks, and loads page 0. Page changes and tab taps
 * call netWork, which sends a page's request only while that page's container reports it is
 * loading. Picking a year in the popup resets every page, stores the year, reloads the current
 * page and closes the popup; the other pages reload when next shown.
 */
package com.dralatro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelTeamPlayer;
import com.code.space.ss.dralatro.model.wrapper.WrapperPlayerDataAttendance;
import com.code.space.ss.dralatro.model.wrapper.WrapperPlayerDataPunishment;
import com.code.space.ss.dralatro.model.wrapper.WrapperPlayerDataRecord;
import com.code.space.ss.dralatro.model.wrapper.WrapperTeamAllInfo;
import com.code.space.ss.dralatro.model.wrappers.WrapperPlayerDataActive;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.webpage.WebDetailActivity;
import com.dralatro.model.ShareParams;
import com.dralatro.utils.DensityUtil;
import com.dralatro.utils.MobclickAgentUtil;
import com.dralatro.utils.SharedPreUtils;
import com.dralatro.view.PAactiveContainer;
import com.dralatro.view.PAattendContainer;
import com.dralatro.view.PAplayersContainer;
import com.dralatro.view.PApunishContainer;
import com.dralatro.view.PArecordContainer;
import com.dralatro.view.VCListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is the click listener for the back button, tabs, filter, detail button and popup
 * year entries, and onClick tells them apart by view id.
 */
public class PlayerAchievementActivityData extends BaseActivity{
    TextView sub_title_namelist,sub_title_active,sub_title_Attendance,sub_title_record,sub_title_punishment,title,filter;
    View sub_title_namelist_underline,sub_title_Attendance_underline,sub_title_record_underline,sub_title_punishment_underline,sub_title_active_underline,filter_container,btn_detail;
    ViewPager pager;
    HorizontalScrollView sub_title_scroll_view;
    /**
     * teamId is -1 when the intent has no extra, year 0 selects all years, and titleWidth is a
     * quarter of the screen width.
     */
    int teamId,year,titleWidth;
    MyPagerAdapter adapter;
    /**
     * Read from the launching intent, defaulting to false.
     */
    boolean isTransfer;
    /**
     * Built on the first call to createWindow and kept for later toggles.
     */
    PopupWindow screeningWindow;
    /**
     * The extra keys written here are the ones onCreate reads back with getIntExtra and
     * getBooleanExtra.
     */
    public static void inToActivity(Activity activity,int teamId,boolean isTransfer){
        Intent _intent = new Intent();
        _intent.setClass(activity, PlayerAchievementActivityData.class);
        _intent.putExtra("teamId", teamId);
        _intent.putExtra("isTransfer",isTransfer);
        activity.startActivity(_intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_achievement_data);
        // Falls back to 2018 when nothing is saved; reSetYear writes the same key, so the last
        // chosen year comes back on the next launch.
        year = (Integer) SharedPreUtils.getParam(this, "param_pa_year", 2018);
        teamId = getIntent().getIntExtra("teamId", -1);
        isTransfer = getIntent().getBooleanExtra("isTransfer",false);

        pager = (ViewPager) findViewById(R.id.pager);
        title = (TextView)findViewById(com.evrelia.mrqUtils.R.id.title);
        filter = (TextView)findViewById(R.id.filter_bt);
        filter_container = findViewById(R.id.filter_container);
        btn_detail = findViewById(R.id.btn_detail);
        adapter = new MyPagerAdapter(this);
        sub_title_namelist = (TextView)findViewById(R.id.sub_title_namelist);
        sub_title_active = (TextView)findViewById(R.id.sub_title_active);
        sub_title_Attendance = (TextView)findViewById(R.id.sub_title_Attendance);
        sub_title_record = (TextView)findViewById(R.id.sub_title_record);
        sub_title_punishment = (TextView)findViewById(R.id.sub_title_punishment);
        sub_title_namelist_underline = findViewById(R.id.sub_title_namelist_underline);
        sub_title_Attendance_underline = findViewById(R.id.sub_title_Attendance_underline);
        sub_title_record_underline = findViewById(R.id.sub_title_record_underline);
        sub_title_punishment_underline = findViewById(R.id.sub_title_punishment_underline);
        sub_title_active_underline = findViewById(R.id.sub_title_active_underline);
        sub_title_scroll_view = (HorizontalScrollView)findViewById(R.id.sub_title_scroll_view);
        // Four tabs exactly fill the screen and a fifth spills into the scroll view; on a 1080 px
        // wide screen each tab is 270 px.
        titleWidth = (int)(DensityUtil.DIM_SCREEN_WIDTH/4f);
        sub_title_Attendance.setLayoutParams(new RelativeLayout.LayoutParams(titleWidth, RelativeLayout.LayoutParams.MATCH_PARENT));
        sub_title_namelist.setLayoutParams(new RelativeLayout.LayoutParams(titleWidth, RelativeLayout.LayoutParams.MATCH_PARENT));
        sub_title_record.setLayoutParams(new RelativeLayout.LayoutParams(titleWidth, RelativeLayout.LayoutParams.MATCH_PARENT));
        sub_title_punishment.setLayoutParams(new RelativeLayout.LayoutParams(titleWidth, RelativeLayout.LayoutParams.MATCH_PARENT));
        sub_title_active.setLayoutParams(new RelativeLayout.LayoutParams(titleWidth, RelativeLayout.LayoutParams.MATCH_PARENT));
        findViewById(R.id.back).setOnClickListener(this);
        sub_title_namelist.setOnClickListener(this);
        sub_title_Attendance.setOnClickListener(this);
        sub_title_record.setOnClickListener(this);
        sub_title_punishment.setOnClickListener(this);
        sub_title_active.setOnClickListener(this);
        filter_container.setOnClickListener(this);
        btn_detail.setOnClickListener(this);
        // The label shows the restored year before any data arrives.
        setFilterName(year);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Holds the last scroll state, so onPageSelected can tell a tap jump (still idle) from
            // a swipe that is still settling.
            int scrollState = ViewPager.SCROLL_STATE_IDLE;
            // Set on each selection so the next onPageScrolled call skips moving the tab strip
            // once.
            boolean responseSelected = false;
            float offset;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if(responseSelected)
                {
                    responseSelected = false;
                }
                else
                {
                    // offset is the right edge of the tab after the current one, plus the drag
                    // fraction. With titleWidth 270 on a 1080 px screen, position 3 at offset 0.5
                    // gives 270*4+135 = 1215, which exceeds 1080, so the strip scrolls to 1215 %
                    // 1080 = 135. Position 0 at 0.5 gives 405 and leaves the strip alone.
                    offset = titleWidth * (position + 1) + titleWidth * positionOffset;
                    if(offset > DensityUtil.DIM_SCREEN_WIDTH){
                        offset %= DensityUtil.DIM_SCREEN_WIDTH;
                        // A zero fraction means the page has come to rest, and the strip is then
                        // left where it is.
                        if(positionOffset != 0) {
                            sub_title_scroll_view.scrollTo((int)offset,0);
                        }
                    }
                }
            }
            @Override
            public void onPageSelected(int position) {
                textColorInit(position);
                // A tab tap uses setCurrentItem without animation, so the state is still idle and
                // the page loads now. During a swipe the load is left to onPageScrollStateChanged
                // once scrolling stops.
                if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                    netWork(pager.getCurrentItem());
                }
                responseSelected = true;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
                // Either path can call netWork for the same page; the getLoadingData check in each
                // fetch method decides whether a request actually goes out.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    netWork(pager.getCurrentItem());
                }
            }
        });

        // ViewPager does not report the first page as selected, so page 0 is loaded here directly.
        netWork(0);
    }
    /**
     * Maps a page index to its fetch method, which uses the same index to take its container from
     * adapter.views. Positions outside 0 to 3 do nothing. The indices must match the order the
     * adapter adds its views, or the casts in the fetch methods throw ClassCastException.
     */
    private void netWork(int position){
        switch (position) {
            case 0:
                getRecord(0);
                break;
            case 1:
                getPunish(1);
                break;
            case 2:
                getActive(2);
                break;
            case 3:
                getAttends(3);
                break;
        }
    }
    /**
     * Year 0 shows the same label as the all-years popup entry; any other year shows its digits.
     */
    private void setFilterName(int year) {
        filter.setText(year == 0 ? "全部" : String.valueOf(year));
    }
    /**
     * Loads the active page for teamId and year. A response without datas shows the empty view;
     * otherwise datas, match count and last match time go to notifyDates. A network error shows
     * the failure view and a toast.
     */
    private void getActive(final int position){
        final PAactiveContainer itemView = (PAactiveContainer) adapter.views.get(position);
        if (!itemView.getLoadingData())return;
        itemView.showLoadingView(false);

        addNewRequest(RequestSender.netGetPlayerDataActive(this, teamId, year, new CommonResponseListener<WrapperPlayerDataActive>() {

            @Override
            protected void handleResponse(WrapperPlayerDataActive response) {
                if (response.getDatas() != null)
                    itemView.notifyDates(response.getDatas(),response.getMatchCount(),response.getLastMatchTime());
                else
                    itemView.showEmptyView();
            }

            @Override
            protected void handleErr(VolleyError err, NetResponseCode errCode, String errMsg) {
                itemView.showFaildView();
                ToastUtils.showToast(PlayerAchievementActivityData.this, "连接网络失败");
            }
        }));
    }
    /**
     * Builds the roster with the leader first, then admins marked with setAdmine(true), then plain
     * members, and works out the current user's flags by comparing user ids.
     */
    private void getPlayers(final int position){
        final PAplayersContainer itemView = (PAplayersContainer) adapter.views.get(position);
        if (!itemView.getLoadingData())return;
        itemView.setLoadingData(false);
        addNewRequest(RequestSender.detailTeam(this, teamId, null, new CommonResponseListener<WrapperTeamAllInfo>() {
            @Override
            protected void handleResponse(WrapperTeamAllInfo response) {
                List<ModelTeamPlayer> nameList = new ArrayList<ModelTeamPlayer>();
                List<ModelTeamPlayer> manageList = response.getMembers();
                List<ModelTeamPlayer> adminList = response.getAdmins();
                ModelTeamPlayer leader = response.getLeader();
                boolean isMember = false;
                boolean isManager = false;
                boolean isCreator = false;
                if(leader != null)
                {
                    nameList.add(leader);
                    // A leader matching the current user makes all three flags true.
                    isMember = App.Quickly.getUserId() == leader.getUsersId();
                    isManager = isMember;
                    isCreator = isManager;
                }
                if (adminList != null){
                    for (ModelTeamPlayer player : adminList) {
                        player.setAdmine(true);
                        // isManager stays true once any admin matches. Because isMember is
                        // reassigned to isManager after each admin, after a non-empty admin list
                        // isMember equals isManager.
                        isManager = isManager || App.Quickly.getUserId() == player.getUsersId();
                        nameList.add(player);
                        isMember = isManager;
                    }
                }
                if(manageList != null)
                {
                    nameList.addAll(manageList);
                    // Members are scanned only when no earlier match was found, and the scan stops
                    // at the first matching user id.
                    if(!isMember)
                    {
                        for (ModelTeamPlayer player : manageList) {
                            isMember = player.getUsersId() == App.Quickly.getUserId();
                            if(isMember)
                            {
                                break;
                            }
                        }
                    }
                }
                itemView.notifyDatas(nameList, teamId, isManager, isCreator, response, isMember);
                // The count covers the leader, admins and members; a leader, 2 admins and 5
                // members gives 8.
                title.setText("大名单（"+nameList.size()+"）");
            }

            @Override
            protected void handleErr(VolleyError err, NetResponseCode errCode, String errMsg) {
                itemView.showFaildView();
                ToastUtils.showToast(PlayerAchievementActivityData.this, "连接网络失败");
            }
        }));
    }
    /**
     * Same pattern as getActive, but the current user id is also sent and only datas is passed on.
     */
    private void getAttends(final int position){
        final PAattendContainer itemView = (PAattendContainer) adapter.views.get(position);
        if (!itemView.getLoadingData())return;
        itemView.showLoadingView(false);
        addNewRequest(RequestSender.netGetPlayerDataAttendance(this, teamId,year, App.Quickly.getUserId(), new CommonResponseListener<WrapperPlayerDataAttendance>() {
            @Override
            protected void handleResponse(WrapperPlayerDataAttendance response) {

                if (response.getDatas() != null)
                    itemView.notifyDatas(response.getDatas());
                else
                    itemView.showEmptyView();
            }

            @Override
            protected void handleErr(VolleyError err, NetResponseCode errCode, String errMsg) {
                itemView.showFaildView();
                ToastUtils.showToast(PlayerAchievementActivityData.this, R.string.network_error);
            }
        }));
    }
    /**
     * Same pattern as getAttends. In this call the user id comes before the year in the argument
     * list.
     */
    private void getRecord(final int position){
        final PArecordContainer itemView = (PArecordContainer) adapter.views.get(position);
        if (!itemView.getLoadingData())return;
        itemView.showLoadingView(false);
        addNewRequest(RequestSender.netGetPlayerDataRecord(this, teamId, App.Quickly.getUserId(),year, new CommonResponseListener<WrapperPlayerDataRecord>() {
            @Override
            protected void handleResponse(WrapperPlayerDataRecord response) {

                // Logs the whole response as JSON before it is used.
                Log.i("mmm", new Gson().toJson(response));
                if (response.getDatas() != null)
                    itemView.notifyDatas(response.getDatas());
                else
                    itemView.showEmptyView();
            }

            @Override
            protected void handleErr(VolleyError err, NetResponseCode errCode, String errMsg) {
                itemView.showFaildView();
                ToastUtils.showToast(PlayerAchievementActivityData.this, R.string.network_error);
            }
        }));
    }
    /**
     * Same pattern as getAttends, for the punishment page.
     */
    private void getPunish(final int position){
        final PApunishContainer itemView = (PApunishContainer) adapter.views.get(position);
        if (!itemView.getLoadingData())return;
        itemView.showLoadingView(false);
        addNewRequest(RequestSender.netGetPlayerDataPunishment(this, teamId, year, App.Quickly.getUserId(), new CommonResponseListener<WrapperPlayerDataPunishment>() {
            @Override
            protected void handleResponse(WrapperPlayerDataPunishment response) {

                if (response.getDatas() != null)
                    itemView.notifyDatas(response.getDatas());
                else
                    itemView.showEmptyView();
            }

            @Override
            protected void handleErr(VolleyError err, NetResponseCode errCode, String errMsg) {
                itemView.showFaildView();
                ToastUtils.showToast(PlayerAchievementActivityData.this, R.string.network_error);
            }
        }));
    }
    /**
     * Callers reset the pages before calling this and reload the current page after it, so the new
     * request already uses the updated year field.
     */
    private void reSetYear(int year) {
        this.year = year;
        setFilterName(year);
        SharedPreUtils.setParam(PlayerAchievementActivityData.this, "param_pa_year", year);
    }
    /**
     * Builds the year popup once, then shows or hides it on each call. That is why a year pick in
     * onClick closes the popup with this same call.
     */
    public void createWindow() {
        if (screeningWindow == null) {
            // 加载popupWindow的布局文件
            screeningWindow = new PopupWindow(this);
            // The popup is a third of the screen wide.
            screeningWindow.setWidth((int)(DensityUtil.DIM_SCREEN_WIDTH/3f));
            screeningWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // The non-null background together with outside-touchable and focusable lets a tap
            // outside the popup dismiss it.
            screeningWindow.setBackgroundDrawable(new BitmapDrawable());
            screeningWindow.setOutsideTouchable(true);
            screeningWindow.setFocusable(true);
            View view = LayoutInflater.from(this).inflate(R.layout.menu_match_year_select, null);
            screeningWindow.setContentView(view);
            TextView year_all = (TextView) view.findViewById(R.id.year_all);
            TextView year_2015 = (TextView) view.findViewById(R.id.year_2015);
            TextView year_2016 = (TextView) view.findViewById(R.id.year_2016);
            TextView year_2017 = (TextView) view.findViewById(R.id.year_2017);
            TextView year_2018 = (TextView) view.findViewById(R.id.year_2018);
            TextView year_2019 = (TextView) view.findViewById(R.id.year_2019);
            TextView year_2020 = (TextView) view.findViewById(R.id.year_2020);
            year_all.setText("全部");
            year_2015.setText("2015");
            year_2016.setText("2016");
            year_2017.setText("2017");
            year_2018.setText("2018");
            year_2019.setText("2019");
            year_2020.setText("2020");

            year_all.setOnClickListener(this);
            year_2015.setOnClickListener(this);
            year_2016.setOnClickListener(this);
            year_2017.setOnClickListener(this);
            year_2018.setOnClickListener(this);
            year_2019.setOnClickListener(this);
            year_2020.setOnClickListener(this);
        }
        if (screeningWindow != null && filter != null) {
            if (screeningWindow.isShowing()) {
                screeningWindow.dismiss();
            } else {
                // Drops below the filter label, shifted 45 dp left and 3 dp up.
                screeningWindow.showAsDropDown(filter, -DensityUtil.dip2px(45), DensityUtil.dip2px(-3));
            }

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.sub_title_active:
                // Jumps without animation, so onPageSelected sees an idle state and loads the page
                // right away.
                pager.setCurrentItem(2,false);
                break;
            case R.id.sub_title_Attendance:
                pager.setCurrentItem(3,false);
                break;
            case R.id.sub_title_namelist:
                pager.setCurrentItem(0,false);
                break;
            case R.id.sub_title_punishment:
                pager.setCurrentItem(1,false);
                break;
            case R.id.sub_title_record:
                pager.setCurrentItem(0,false);
                break;
            case R.id.filter_container:
                createWindow();
                break;
            case R.id.btn_detail:
                toDataDetail();
                MobclickAgentUtil.onEvent("1155");
                break;
            // Each year entry runs the same steps. All pages are put back to loading, the year is
            // stored and labelled, the current page is fetched again, and createWindow hides the
            // popup that is still showing.
            case R.id.year_all: // 全部
                adapter.reSetAllViews();
                reSetYear(0);
                netWork(pager.getCurrentItem());
                createWindow();
                break;
            case R.id.year_2015: // 2015
                adapter.reSetAllViews();
                reSetYear(2015);
                netWork(pager.getCurrentItem());
                createWindow();
                break;

            case R.id.year_2016: // 2016
                adapter.reSetAllViews();
                reSetYear(2016);
                Log.d("tagg", "onClick:2016=="+year);
                netWork(pager.getCurrentItem());
                createWindow();
                break;
            case R.id.year_2017: // 2017
                adapter.reSetAllViews();
                reSetYear(2017);
                netWork(pager.getCurrentItem());
                createWindow();
                break;
            case R.id.year_2018: // 2018
                adapter.reSetAllViews();
                reSetYear(2018);
                netWork(pager.getCurrentItem());
                createWindow();
                break;
            case R.id.year_2019: // 2019
                adapter.reSetAllViews();
                reSetYear(2019);
                netWork(pager.getCurrentItem());
                createWindow();
                break;
            case R.id.year_2020: // 2020
                adapter.reSetAllViews();
                reSetYear(2020);
                netWork(pager.getCurrentItem());
                createWindow();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the web statistics page for this team and year, with share data that points to the
     * same team and year.
     */
    private void toDataDetail() {
        String url = "http://203.0.113.10:80/free_kicker/web/team_data/datas?teamId="+teamId+"&year="+year;
        WrapperTeamAllInfo mainTeam = App.Quickly.getMainTeam();
        String title = "技术统计新鲜出炉";
        // The share title starts with the main team's name only when both the team and its info
        // are present; otherwise it is the plain text.
        if (mainTeam != null && mainTeam.getTeamInfo() != null) {
            title = mainTeam.getTeamInfo().getTeamName() + " " + title;
        }
        ShareParams shareParams = new ShareParams();
        shareParams.setShare_desc("出勤，赴约，进球，助攻，红黄牌，球币等排行榜，全方位呈现");
        shareParams.setShare_link("pages/team_data/datas?teamId="+teamId+"&year="+year);
        shareParams.setShare_title(title);
        shareParams.setShare_imgUrl("");
        WebDetailActivity.start(this,url,shareParams);
    }

    /**
     * Clears the underline and sets grey text on all five tabs, then highlights one. Positions 0
     * to 3 map to record, punishment, active and attendance; other values leave every tab plain.
     */
    private void textColorInit(int position) {
        sub_title_namelist_underline.setVisibility(View.GONE);
        sub_title_Attendance_underline.setVisibility(View.GONE);
        sub_title_record_underline.setVisibility(View.GONE);
        sub_title_punishment_underline.setVisibility(View.GONE);
        sub_title_active_underline.setVisibility(View.GONE);

        sub_title_namelist.setTextColor(getResources().getColor(R.color.grey));
        sub_title_Attendance.setTextColor(getResources().getColor(R.color.grey));
        sub_title_record.setTextColor(getResources().getColor(R.color.grey));
        sub_title_punishment.setTextColor(getResources().getColor(R.color.grey));
        sub_title_active.setTextColor(getResources().getColor(R.color.grey));

        switch (position)
        {
            case 0:
                sub_title_record_underline.setVisibility(View.VISIBLE);
                sub_title_record.setTextColor(getResources().getColor(R.color.white));
                break;
            case 1:
                sub_title_punishment_underline.setVisibility(View.VISIBLE);
                sub_title_punishment.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                sub_title_active_underline.setVisibility(View.VISIBLE);
                sub_title_active.setTextColor(getResources().getColor(R.color.white));
                break;
            case 3:
                sub_title_Attendance_underline.setVisibility(View.VISIBLE);
                sub_title_Attendance.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * Holds four views built once and kept for the activity's lifetime. Their order here fixes the
     * page indices used by netWork, textColorInit and onClick.
     */
    class MyPagerAdapter extends PagerAdapter{
        List<VCListView> views = new ArrayList<VCListView>();
        public MyPagerAdapter(Context context){
            PArecordContainer recordView = new PArecordContainer(context);
            recordView.setLayoutParams(new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            recordView.setIsLanjie(true);
            views.add(recordView);

            PApunishContainer punishView = new PApunishContainer(context);
            punishView.setLayoutParams(new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            views.add(punishView);

            PAactiveContainer activeView = new PAactiveContainer(context);
            activeView.setLayoutParams(new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            views.add(activeView);

            PAattendContainer attendView = new PAattendContainer(context);
            attendView.setLayoutParams(new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            views.add(attendView);

        }
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so a plain identity check matches a
            // page to its key.
            return view == object;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the same stored instance each time. destroyItem removes it, so it can be added
            // again later without a second parent.
            container.addView(views.get(position));
            return views.get(position);
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        /**
         * Puts every page back into its loading state, so each one can fetch again when it next
         * becomes current.
         */
        public void reSetAllViews() {
            for (int i = 0; i < views.size(); i++) {
                views.get(i).showLoadingView(true);
            }
        }
    }
}
