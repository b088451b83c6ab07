/*
 * Shows a team's player roster in a ViewPager under a row of tab titles, and loads each page's
 * data over the network when that page settles on screen. The pager adapter builds two list
 * containers: the full roster (leader, then admins, then members) and the temporary members.
 * getPlayers and getActive fill these two containers, and each of them writes the title count from
 * playerNumber + activeNumber. Each loader returns early unless its container reports
 * getLoadingData() as true. Picking a year in the filter popup stores the year, resets every page
 * and reloads the current one. A contact picked in another activity reaches the temporary-member
 * container through onActivityResult.
 */
package com.dralatro.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelTeamPlayer;
import com.code.space.ss.dralatro.model.wrapper.WrapperPlayerDataAttendance;
import com.code.space.ss.dralatro.model.wrapper.WrapperPlayerDataPunishment;
import com.code.space.ss.dralatro.model.wrapper.WrapperPlayerDataRecord;
import com.code.space.ss.dralatro.model.wrapper.WrapperTeamAllInfo;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.activity.webpage.WebDetailActivity;
import com.dralatro.model.ShareParams;
import com.dralatro.module.dynamic.recommend.ActivityDynaList;
import com.dralatro.module.login.ActivityNewLogin;
import com.dralatro.utils.DensityUtil;
import com.dralatro.utils.MobclickAgentUtil;
import com.dralatro.utils.SharedPreUtils;
import com.dralatro.view.PAattendContainer;
import com.dralatro.view.PAplayersContainer;
import com.dralatro.view.PApunishContainer;
import com.dralatro.view.PArecordContainer;
import com.dralatro.view.VCListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 球员数据
 */
public class PlayersAchievementActivity extends BaseActivity {


    /**
     * Starts this screen with the team id and transfer flag as extras; onCreate reads them back
     * with the defaults -1 and false.
     */
    public static void inToActivity(Activity activity, int teamId, boolean isTransfer) {
        Intent intent = new Intent();
        intent.setClass(activity, PlayersAchievementActivity.class);
        intent.putExtra("teamId", teamId);
        intent.putExtra("isTransfer", isTransfer);
        activity.startActivity(intent);
    }

    ViewPager pager;
    TextView title;
    TextView filter, sub_title_namelist, sub_title_active, sub_title_Attendance, sub_title_record,
            sub_title_punishment, toRelation;
    /**
     * year 0 means every year, which setFilterName shows as 全部. titleWidth is a quarter of the
     * screen width and is used both for the tab widths and for the title-strip scroll math.
     */
    int year, teamId, titleWidth;
    MyPagerAdapter adapter;
    View filter_container, btn_detail;
    PopupWindow screeningWindow;
    HorizontalScrollView sub_title_scroll_view;
    boolean isTransfer;
    /**
     * The size of the last roster result. It is added to activeNumber for the title, and each
     * count stays 0 until its own response arrives.
     */
    private int playerNumber;
    private int activeNumber;
    View
            sub_title_namelist_underline,    //大名单
            sub_title_Attendance_underline,  //出勤
            sub_title_record_underline,      //纪录
            sub_title_punishment_underline,  //罚责
            sub_title_active_underline;      //活跃用户

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_players_achievement);

        // Uses the same preference key that reSetYear writes, so the chosen year filter survives
        // leaving and reopening the screen.
        year = (int) SharedPreUtils.getParam(this, "param_pa_year", 2018);
        teamId = getIntent().getIntExtra("teamId", -1);
        isTransfer = getIntent().getBooleanExtra("isTransfer", false);
        pager = (ViewPager) findViewById(R.id.pager);
        title = (TextView) findViewById(R.id.title);
        filter = (TextView) findViewById(R.id.filter_bt);
        filter_container = findViewById(R.id.filter_container);
        btn_detail = findViewById(R.id.btn_detail);
        toRelation = (TextView) findViewById(R.id.tv_toqinyou_players_achievement);

        // The adapter is built only after isTransfer has been read, because its constructor passes
        // isTransfer to the roster container; built earlier, the container would always get false.
        adapter = new MyPagerAdapter(this);

        sub_title_namelist = (TextView) findViewById(R.id.sub_title_namelist);
        sub_title_active = (TextView) findViewById(R.id.sub_title_active);
        sub_title_Attendance = (TextView) findViewById(R.id.sub_title_Attendance);
        sub_title_record = (TextView) findViewById(R.id.sub_title_record);
        sub_title_punishment = (TextView) findViewById(R.id.sub_title_punishment);
        sub_title_namelist_underline = findViewById(R.id.sub_title_namelist_underline);
        sub_title_Attendance_underline = findViewById(R.id.sub_title_Attendance_underline);
        sub_title_record_underline = findViewById(R.id.sub_title_record_underline);
        sub_title_punishment_underline = findViewById(R.id.sub_title_punishment_underline);
        sub_title_active_underline = findViewById(R.id.sub_title_active_underline);

        sub_title_scroll_view = (HorizontalScrollView) findViewById(R.id.sub_title_scroll_view);
        // Each tab title is a quarter of the screen wide, so about four fit at once and the rest
        // are reached by scrolling sub_title_scroll_view.
        titleWidth = (int) (DensityUtil.DIM_SCREEN_WIDTH / 4f);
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
        toRelation.setOnClickListener(this);
        setFilterName(year);

        pager.setAdapter(adapter);
        // Both controls start hidden. The page listener below sets the filter GONE on page 0 and
        // the detail button GONE on any other page.
        filter_container.setVisibility(View.GONE);
        btn_detail.setVisibility(View.GONE);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            float offset;
            // Mirrors the ViewPager scroll state; 0 is the idle state, the only state in which a
            // page load is started.
            int scrollState = 0;
            // Set on selection so that the very next onPageScrolled callback is ignored and a tab
            // jump does not move the title strip.
            boolean responseSelected = false;

            @Override
            public void onPageSelected(int position) {
                textColorInit(position);
                // A swipe reports a selection while the pager is still settling, so the load waits
                // for the idle callback below. A tab tap jumps without a drag, which leaves the
                // state idle, so that load happens here.
                if (scrollState == 0) {
                    netWork(pager.getCurrentItem());
                }
                if(position==0){
                    filter_container.setVisibility(View.GONE);
                }else{
                    btn_detail.setVisibility(View.GONE);
                }
                onMobclickEvent(position);
                responseSelected = true;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (responseSelected) {
                    responseSelected = false;
                    return;
                }
                // The strip is scrolled only once this offset passes the screen width, and then
                // only by the overflow. For example, with titleWidth 270 on a 1080-px screen,
                // position 3 at positionOffset 0.5 gives 4*270 + 135 = 1215, which wraps to 135. A
                // settled page (offset 0) never scrolls.
                offset = (position + 1) * titleWidth + titleWidth *
                        positionOffset;
                if (offset > DensityUtil.DIM_SCREEN_WIDTH) {
                    offset = offset % DensityUtil.DIM_SCREEN_WIDTH;
                    if (positionOffset != 0)
                        sub_title_scroll_view.scrollTo((int) offset, 0);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
                // Reaching idle after a swipe is where the newly shown page gets loaded.
                if (scrollState == 0) {
                    netWork(pager.getCurrentItem());
                }
            }
        });

        // Both roster pages are requested at once, because the title count needs the sizes of both
        // lists.
        netWork(0);
        netWork(1);
    }

    /**
     * Only pages 0 and 1 send an analytics event on selection; other positions send nothing.
     */
    private void onMobclickEvent(int position) {
        switch (position) {
            case 0:
                MobclickAgentUtil.onEvent("1156");
                break;
            case 1:
                MobclickAgentUtil.onEvent("1157");
                break;
        }
    }

    /**
     * 发送网络请求
     */
    public void netWork(int currentIndex) {
        // Maps a page index to its loader; the same index is then used to look up the container in
        // adapter.views. Indexes outside 0–4 do nothing.
        switch (currentIndex) {
            case 0:
                MobclickAgentUtil.onEvent("1156");
                getPlayers(0);
                break;
            case 1:
                MobclickAgentUtil.onEvent("1157");
                getActive(1);
                break;
            case 2:
                getAttends(2);
                break;
            case 3:
                getRecord(3);
                break;
            case 4:
                getPunish(4);
                break;
            default:
                break;
        }

    }

    private void setFilterName(int year) {
        filter.setText(year == 0 ? "全部" : String.valueOf(year));
    }

    /**
     * 活跃用户
     */
    private void getActive(final int position) {
        // Loads the temporary members and hands them to the container with every role flag false.
        // It then saves the count and rewrites the title with both counts. A failure shows the
        // empty view instead of the failed view the other loaders use.
        final PAplayersContainer itemView = (PAplayersContainer) adapter.views.get(position);
        if (!itemView.getLoadingData()) {
            return;
        }
        itemView.showLoadingView(false);
        addNewRequest(RequestSender.getTemporaryMember(this, teamId, new CommonResponseListener<WrapperTeamAllInfo>() {

            @Override
            protected void handleResponse(WrapperTeamAllInfo extra) {
                itemView.notifyDatas(extra.getDatas(), teamId, false, false, extra, false);
                itemView.notifData();
                activeNumber = extra.getDatas().size();
                title.setText("大名单（" + (activeNumber + playerNumber) + "）");
            }

            @Override
            protected void handleErr(VolleyError err, NetResponseCode status, String desc) {
                itemView.showEmptyView();
            }
        }));
    }

    /**
     * 大名单：队长、助理和队员
     */
    private void getPlayers(final int position) {
        final PAplayersContainer itemView = (PAplayersContainer) adapter.views.get(position);
        if (!itemView.getLoadingData()) {
            return;
        }
        // The flag is cleared before the request goes out, so the repeated netWork(0) calls from
        // onCreate, selection and idle return early instead of sending duplicate requests.
        itemView.setLoadingData(false);
        addNewRequest(RequestSender.detailTeam(this, teamId, null, new CommonResponseListener<WrapperTeamAllInfo>() {

            @Override
            protected void handleResponse(WrapperTeamAllInfo extra) {
                // The list is built in display order: the leader first, then the admins, then the
                // members.
                List<ModelTeamPlayer> players = new ArrayList<ModelTeamPlayer>();
                List<ModelTeamPlayer> membersList = extra.getMembers();
                List<ModelTeamPlayer> assistantList = extra.getAdmins();
                ModelTeamPlayer leaderPlayer = extra.getLeader();
                boolean yetInAssistantList = false;
                boolean yetViewsInAssistantList = false;
                boolean isLeader = false;

                if (leaderPlayer != null) {
                    players.add(leaderPlayer);

                    // When the current user is the leader, all three flags become true, and the
                    // member scan below is skipped.
                    if (App.Quickly.getUserId() == leaderPlayer.getUsersId()) {
                        yetInAssistantList = true;
                        yetViewsInAssistantList = true;
                        isLeader = true;
                    }
                }
                if (assistantList != null) {
                    // Once set, yetInAssistantList stays true, because it is ORed with itself. It
                    // ends true when the user is the leader or matches any admin. For example, if
                    // the user is the second of three admins, it reads false, true, true.
                    // yetViewsInAssistantList copies it after each admin.
                    for (ModelTeamPlayer assistantPlayer : assistantList) {
                        assistantPlayer.setAdmine(true);
                        if (yetInAssistantList || App.Quickly.getUserId() == assistantPlayer.getUsersId()) {
                            yetInAssistantList = true;
                        } else {
                            yetInAssistantList = false;
                        }
                        players.add(assistantPlayer);
                        yetViewsInAssistantList = yetInAssistantList;
                    }
                }
                if (membersList != null) {
                    players.addAll(membersList);
                    // The members are scanned only if the user was not already found. The loop
                    // stops at the first match, so yetViewsInAssistantList ends true exactly when
                    // the user id appears among the members.
                    if (!yetViewsInAssistantList) {
                        for (ModelTeamPlayer memberPlayer : membersList) {
                            if (memberPlayer.getUsersId() == App.Quickly.getUserId()) {
                                yetViewsInAssistantList = true;
                            } else {
                                yetViewsInAssistantList = false;
                            }

                            if (yetViewsInAssistantList) {
                                break;
                            }
                        }
                    }
                }

                // yetInAssistantList means the user is the leader or an admin;
                // yetViewsInAssistantList means the user was found anywhere in the roster.
                itemView.notifyDatas(players, teamId, yetInAssistantList, isLeader, extra, yetViewsInAssistantList);
                // The count includes the leader, the admins and the members; a person returned in
                // more than one list is counted once per list.
                playerNumber = players.size();
                title.setText("大名单（" + (activeNumber + playerNumber) + "）");
            }

            @Override
            protected void handleErr(VolleyError err, NetResponseCode status, String desc) {
                // On failure the roster page shows its failed view and a network toast.
                itemView.showFaildView();
                ToastUtils.showToast(PlayersAchievementActivity.this, "连接网络失败");
            }
        }));
    }

    /**
     * 获取球员数据-出勤
     */
    private void getAttends(final int position) {
        // Loads attendance for the current year filter and user. A null data list shows the empty
        // view rather than an empty list.
        final PAattendContainer itemView = (PAattendContainer) adapter.views.get(position);
        if (!itemView.getLoadingData()) {
            return;
        }
        itemView.showLoadingView(false);
        addNewRequest(RequestSender.netGetPlayerDataAttendance(this, teamId, year, App.Quickly.getUserId(), new CommonResponseListener<WrapperPlayerDataAttendance>() {
            @Override
            protected void handleResponse(WrapperPlayerDataAttendance extra) {
                if (extra.getDatas() != null) {
                    itemView.notifyDatas(extra.getDatas());
                } else {
                    itemView.showEmptyView();
                }
            }

            @Override
            protected void handleErr(VolleyError err, NetResponseCode status, String desc) {
                itemView.showFaildView();
                ToastUtils.showToast(PlayersAchievementActivity.this, R.string.network_error);
            }
        }));
    }

    /**
     * 获取球员数据-纪录
     */
    private void getRecord(final int position) {
        final PArecordContainer itemView = (PArecordContainer) adapter.views.get(position);
        if (!itemView.getLoadingData()) {
            return;
        }
        itemView.showLoadingView(false);
        // This request takes the user id before the year; the attendance and punishment requests
        // take the year first.
        addNewRequest(RequestSender.netGetPlayerDataRecord(this, teamId, App.Quickly.getUserId(), year, new CommonResponseListener<WrapperPlayerDataRecord>() {
            @Override
            protected void handleResponse(WrapperPlayerDataRecord extra) {
                if (extra.getDatas() != null) {
                    itemView.notifyDatas(extra.getDatas());
                } else {
                    itemView.showEmptyView();
                }
            }

            @Override
            protected void handleErr(VolleyError err, NetResponseCode status, String desc) {
                itemView.showFaildView();
                ToastUtils.showToast(PlayersAchievementActivity.this, R.string.network_error);
            }
        }));
    }

    /**
     * 获取球员数据-罚责
     */
    private void getPunish(final int position) {
        // Loads penalty data for the current year filter; a null list shows the empty view and an
        // error shows the failed view.
        final PApunishContainer itemView = (PApunishContainer) adapter.views.get(position);
        if (!itemView.getLoadingData()) {
            return;
        }
        itemView.showLoadingView(false);
        addNewRequest(RequestSender.netGetPlayerDataPunishment(this, teamId, year, App.Quickly.getUserId(), new CommonResponseListener<WrapperPlayerDataPunishment>() {
            @Override
            protected void handleResponse(WrapperPlayerDataPunishment extra) {
                if (extra.getDatas() != null) {
                    itemView.notifyDatas(extra.getDatas());
                } else {
                    itemView.showEmptyView();
                }
            }

            @Override
            protected void handleErr(VolleyError err, NetResponseCode status, String desc) {
                itemView.showFaildView();
                ToastUtils.showToast(PlayersAchievementActivity.this, R.string.network_error);
            }
        }));
    }


    /**
     * Updates the field, the filter label and the stored preference together, so all three always
     * agree.
     */
    private void reSetYear(int year) {
        this.year = year;
        setFilterName(year);
        SharedPreUtils.setParam(this, "param_pa_year", year);
    }

    /**
     * Builds the year popup the first time it is needed and reuses it afterwards. Each call
     * toggles it, dismissing it when it is showing and showing it otherwise, so the year handlers
     * call this again to close it.
     */
    public void createWindow() {
        if (screeningWindow == null) {
                screeningWindow = new PopupWindow(this);
                screeningWindow.setWidth((int) (DensityUtil.DIM_SCREEN_WIDTH / 3f));
                screeningWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                // PopupWindow needs a non-null background for outside touches and the back key to
                // dismiss it on older Android versions; the empty BitmapDrawable supplies one.
                screeningWindow.setBackgroundDrawable(new BitmapDrawable());
                screeningWindow.setOutsideTouchable(true);
                screeningWindow.setFocusable(true);
                View contentView = LayoutInflater.from(this).inflate(R.layout.menu_match_year_select,
                        null);
                screeningWindow.setContentView(contentView);
                TextView all = (TextView) contentView.findViewById(R.id.year_all);
                TextView year_2015 = (TextView) contentView.findViewById(R.id.year_2015);
                TextView year_2016 = (TextView) contentView.findViewById(R.id.year_2016);
                TextView year_2017 = (TextView) contentView.findViewById(R.id.year_2017);
                TextView year_2018 = (TextView) contentView.findViewById(R.id.year_2018);
                TextView year_2019 = (TextView) contentView.findViewById(R.id.year_2019);
                all.setText("全部");
                year_2015.setText("2015");
                year_2016.setText("2016");
                year_2017.setText("2017");
                year_2018.setText("2018");
                year_2019.setText("2019");
                all.setOnClickListener(this);
                year_2015.setOnClickListener(this);
                year_2016.setOnClickListener(this);
                year_2017.setOnClickListener(this);
                year_2018.setOnClickListener(this);
                year_2019.setOnClickListener(this);
        }
        if (screeningWindow != null && filter != null) {
            if (screeningWindow.isShowing()) {
                screeningWindow.dismiss();
            } else {
                // Drops the popup below the filter label, lifted by 3 dp.
                screeningWindow.showAsDropDown(filter, 0, DensityUtil.dip2px(-3f));
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.filter_container:
                createWindow();
                break;
            case R.id.year_all:
                // Every year choice resets all pages to their loading display, stores the year,
                // reloads only the visible page and closes the popup. Other pages reload when they
                // are next selected.
                adapter.reSetAllViews();
                reSetYear(0);
                netWork(pager.getCurrentItem());
                createWindow();
                break;
            case R.id.year_2015:
                adapter.reSetAllViews();
                reSetYear(2015);
                netWork(pager.getCurrentItem());
                createWindow();
                break;
            case R.id.year_2016:
                adapter.reSetAllViews();
                reSetYear(2016);
                netWork(pager.getCurrentItem());
                createWindow();
                break;
            case R.id.year_2017:
                adapter.reSetAllViews();
                reSetYear(2017);
                netWork(pager.getCurrentItem());
                createWindow();
                break;
            case R.id.year_2018:
                adapter.reSetAllViews();
                reSetYear(2018);
                netWork(pager.getCurrentItem());
                createWindow();
                break;
            case R.id.year_2019:
                adapter.reSetAllViews();
                reSetYear(2019);
                netWork(pager.getCurrentItem());
                createWindow();
                break;
            case R.id.sub_title_active:
                // Tab taps jump without animation; the load follows through onPageSelected while
                // the pager is idle.
                pager.setCurrentItem(1, false);
                break;
            case R.id.sub_title_namelist:
                pager.setCurrentItem(0, false);
                break;
            case R.id.sub_title_Attendance:
                pager.setCurrentItem(2, false);
                break;
            case R.id.sub_title_record:
                pager.setCurrentItem(3, false);
                break;
            case R.id.sub_title_punishment:
                pager.setCurrentItem(4, false);
                break;
            case R.id.btn_detail:
                toDataDetail();
                break;
            case R.id.tv_toqinyou_players_achievement:
                // The relation link needs a logged-in user and a main team, where -1 means none,
                // before opening the dynamic list with "family".
                if (!App.Quickly.isLogin(this)) {
                    ActivityNewLogin.startActivityToLogin(this);
                    return;
                }
                if (App.Quickly.getMainTeamId() == -1) {
                    Toast.makeText(this, "你还没有球队哦！", Toast.LENGTH_SHORT).show();
                    return;
                }
                ActivityDynaList.openActivity(this, "family", "-1");
                break;
            default:
                break;
        }
    }

    private void toDataDetail() {
        // The web page address and the share link carry the same teamId and year, so a shared page
        // matches the filter being viewed.
        String url = "http://203.0.113.10:80/free_kicker/web/team_data/datas?teamId=" + teamId + "&year=" + year;
        WrapperTeamAllInfo wrapperTeamAllInfo = App.Quickly.getMainTeam();
        String title = "技术统计新鲜出炉";
        // The share title uses the app's main team name when it is available, not the team given
        // by teamId; otherwise the generic title stays.
        if (wrapperTeamAllInfo != null && wrapperTeamAllInfo.getTeamInfo() != null) {
            title = wrapperTeamAllInfo.getTeamInfo().getTeamName() + " 技术统计新鲜出炉";
        }
        ShareParams shareParams = new ShareParams();
        shareParams.setShare_desc("出勤，赴约，进球，助攻，红黄牌，球币等排行榜，全方位呈现");
        shareParams.setShare_link("pages/team_data/datas?teamId=" + teamId + "&year=" + year);
        shareParams.setShare_title(title);
        shareParams.setShare_imgUrl("");
        WebDetailActivity.start(this, url, shareParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on to the adapter, which handles the contact-pick result for the temporary-member
        // page.
        adapter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Holds one fixed view per page, created once. instantiateItem and destroyItem add and remove
     * the same instances, so a page keeps its loaded data when it is swapped out.
     */
    class MyPagerAdapter extends PagerAdapter {

        /**
         * The list index is the page position, and the loaders cast adapter.views entries by that
         * index.
         */
        List<VCListView> views = new ArrayList<VCListView>();
        private PAplayersContainer viewActive;

        public MyPagerAdapter(Context context) {
            PAplayersContainer playersView = new PAplayersContainer(context);
            playersView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The roster page carries the transfer flag and no add button; the temporary page
            // below shows an add button and runs in temporary mode.
            playersView.setIsTransfer(isTransfer);
            playersView.showAddButton(false);
            views.add(playersView);

            viewActive = new PAplayersContainer(context);
            viewActive.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            viewActive.showAddButton(true);
            viewActive.setIsTemporary(true);
            views.add(viewActive);
            // A refresh sets the loading flag back to true before calling netWork(1), so
            // getActive's early-return check lets the reload through.
            viewActive.setOnDataChangeListener(new PAplayersContainer.OnDataChangeListener() {
                @Override
                public void refresh() {
                    viewActive.setLoadingData(true);
                    netWork(1);
                }
            });
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches by identity, because instantiateItem returns the page view itself as the
            // key.
            return view == object;
        }

        /**
         * Puts every page back into its loading display, whether or not it is showing.
         */
        public void reSetAllViews() {
            for (int i = 0; i < views.size(); i++) {
                views.get(i).showLoadingView(true);
            }
        }

        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Request code 0 with RESULT_OK is treated as a contact pick. The contact row gives
            // the id and name, a second query on the phone table by CONTACT_ID gives the first
            // number, and both go to the temporary-member container.
            if (requestCode == 0 && resultCode == RESULT_OK) {
                //联系人的Uri,类似 content://com.android.contacts/contacts/26
                Uri uri = data.getData();
                ContentResolver reContentResolverol = getContentResolver();
                Cursor cursor = reContentResolverol.query(uri, null, null, null, null);
                if (cursor.moveToFirst()) {
                    //获取联系人的ID
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    //获取联系人的Name
                    String contactsName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    //使用ContentResolver查找联系人的电话号码
                    Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                            new String[]{contactId},
                            null);
                    // This placeholder text is shown when the picked contact has no phone rows.
                    String number = "未找到联系人号码";
                    if (phone.moveToFirst()) {
                        //取第一个电话号码
                        number = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    }
                    viewActive.setNameAndPhone(contactsName, number);
                    phone.close();
                }
                cursor.close();
            }

        }
    }

    /**
     * Resets all five tabs to grey with no underline, then highlights the tab for the position.
     * The position order (roster, temporary, attendance, record, penalty) matches netWork and
     * onClick; any other value leaves every tab grey.
     */
    private void textColorInit(int position){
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
        switch (position){
            case 0:
                sub_title_namelist_underline.setVisibility(View.VISIBLE);
                sub_title_namelist.setTextColor(getResources().getColor(R.color.white));
                break;
            case 1:
                sub_title_active_underline.setVisibility(View.VISIBLE);
                sub_title_active.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                sub_title_Attendance_underline.setVisibility(View.VISIBLE);
                sub_title_Attendance.setTextColor(getResources().getColor(R.color.white));
                break;
            case 3:
                sub_title_record_underline.setVisibility(View.VISIBLE);
                sub_title_record.setTextColor(getResources().getColor(R.color.white));
                break;
            case 4:
                sub_title_punishment_underline.setVisibility(View.VISIBLE);
                sub_title_punishment.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }
}
