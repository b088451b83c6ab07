/*
 * Shows a team's player list and four per-year statistics pages in a five-page ViewPager, with a
 * horizontally scrollable tab strip above it. Each page is a container view built once by
 * MyPagerAdapter. netWork maps a page index to its loader, which requests data for teamId and year
 * and pushes the result, an empty state or a failure state into that container. Page 0 loads in
 * onCreate, and any page loads once the pager settles on it or its tab is tapped. Picking a year
 * in the popup stores it in shared preferences, resets the statistics pages and reloads the
 * current one.
 */
package com.dralatro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.dralatro.utils.SharedPreUtils;
import com.dralatro.view.PAactiveContainer;
import com.dralatro.view.PAattendContainer;
import com.dralatro.view.PAplayersContainer;
import com.dralatro.view.PApunishContainer;
import com.dralatro.view.PArecordContainer;
import com.dralatro.view.VCListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The page index order is players 0, active 1, attendance 2, record 3, punishment 4. The adapter
 * constructor, netWork, onClick and textColorInit all rely on this order, so they must be changed
 * together.
 */
public class PlayerAchievementActivityOrignal extends BaseActivity {
    HorizontalScrollView sub_title_scroll_view;
    TextView sub_title_namelist;
    TextView sub_title_Attendance;
    TextView sub_title_record;
    TextView sub_title_punishment;
    TextView sub_title_active;
    View sub_title_active_underline;
    View sub_title_namelist_underline;
    View sub_title_punishment_underline;
    View sub_title_record_underline;
    View sub_title_Attendance_underline;
    MyPagerAdapter adapter;
    ViewPager pager;
    /**
     * Width in pixels of one tab, a quarter of the screen width. With five tabs, the strip is one
     * tab wider than the screen.
     */
    int titleWidth;
    /**
     * Team whose data every request asks for. It is -1 when the starting intent carried no
     * "teamId" extra.
     */
    int teamId;
    /**
     * Year filter sent with the statistics requests. 0 means all years and shows the all-years
     * label in the filter button.
     */
    int year;

    /**
     * Read from the intent before the adapter is built, because the adapter constructor passes it
     * to the players page.
     */
    boolean isTransfer;

    /**
     * Starts this screen. The extra keys "teamId" and "isTransfer" must match the keys read in
     * onCreate.
     */
    public static void inToActivity(Activity activity, int teamId,boolean isTransfer) {
        Intent intent = new Intent();
        intent.setClass(activity,PlayerAchievementActivityOrignal.class);
        intent.putExtra("teamId",teamId);
        intent.putExtra("isTransfer", isTransfer);
        activity.startActivity(intent);
    }
    TextView title;
    TextView filter;
    View filter_container;
    View btn_detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_achievement_orignal);
        // Restores the last year chosen in the popup, which reSetYear saves under the same key.
        // The given default applies until a year has been picked.
        year = (int) SharedPreUtils.getParam(this, "param_pa_year", 2017);
        teamId = getIntent().getIntExtra("teamId", -1);
        isTransfer = getIntent().getBooleanExtra("isTransfer", false);

        pager = (ViewPager) findViewById(R.id.pager);

        title = (TextView) this.findViewById(com.evrelia.mrqUtils.R.id.title);

        filter = (TextView) this.findViewById(R.id.filter_bt);
        filter_container = findViewById(R.id.filter_container);

        btn_detail =  findViewById(R.id.btn_detail);
        // The adapter must be built after isTransfer is read and before the pager gets it at the
        // setAdapter call below. Its constructor creates all five page views at once.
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


        sub_title_scroll_view=(HorizontalScrollView)findViewById(R.id.sub_title_scroll_view);



        // For example, a 1080 px wide screen gives 270 px per tab, so the five tabs span 1350 px
        // and the scroll view can move 270 px.
        titleWidth = (int) (DensityUtil.DIM_SCREEN_WIDTH/4f);
        sub_title_Attendance.setLayoutParams(new RelativeLayout.LayoutParams(titleWidth,RelativeLayout.LayoutParams.MATCH_PARENT));
        sub_title_namelist.setLayoutParams(new RelativeLayout.LayoutParams(titleWidth,RelativeLayout.LayoutParams.MATCH_PARENT));
        sub_title_record.setLayoutParams(new RelativeLayout.LayoutParams(titleWidth,RelativeLayout.LayoutParams.MATCH_PARENT));
        sub_title_punishment.setLayoutParams(new RelativeLayout.LayoutParams(titleWidth,RelativeLayout.LayoutParams.MATCH_PARENT));
        sub_title_active.setLayoutParams(new RelativeLayout.LayoutParams(titleWidth,RelativeLayout.LayoutParams.MATCH_PARENT));

        this.findViewById(R.id.back).setOnClickListener(this);

        this.sub_title_namelist.setOnClickListener(this);
        this.sub_title_Attendance.setOnClickListener(this);
        this.sub_title_record.setOnClickListener(this);
        this.sub_title_punishment.setOnClickListener(this);
        this.sub_title_active.setOnClickListener(this);
        this.filter_container.setOnClickListener(this);
        this.btn_detail.setOnClickListener(this);
        setFilterName(year);

        pager.setAdapter(adapter);

        // Matches what onPageSelected sets for page 0. ViewPager does not call onPageSelected for
        // the first page, so this starting state has to be set by hand.
        filter_container.setVisibility(View.GONE);
        btn_detail.setVisibility(View.VISIBLE);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Set when a page is selected, so that onPageScrolled ignores the next scroll callback
            // after the selection.
            private boolean responseSelected;

            // Last state reported by onPageScrollStateChanged, where 0 means idle. onPageSelected
            // uses it to tell a tap from a swipe.
            private int scrollState;
            private float offset;

            {
                scrollState = 0;
                responseSelected = false;
            }

            @Override
            public void onPageSelected(int position) {
                textColorInit(position);
                if (scrollState == 0) {
                    netWork(pager.getCurrentItem());
                }
                // Page 0 shows the data-detail button. Every statistics page shows the year filter
                // instead, because only those requests depend on year.
                if(position == 0) {
                    filter_container.setVisibility(View.GONE);
                    btn_detail.setVisibility(View.VISIBLE);
                }else{
                    btn_detail.setVisibility(View.GONE);
                    filter_container.setVisibility(View.VISIBLE);
                }

                responseSelected = true;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 选中页面后的第一次回调不处理
                if (responseSelected) {
                    responseSelected = false;
                    return;
                }
                // 标题栏超出屏幕宽度时跟随页面滑动
                offset = ((position + 1) * titleWidth) + (positionOffset * titleWidth);
                if(offset > DensityUtil.DIM_SCREEN_WIDTH){
                    offset = offset % DensityUtil.DIM_SCREEN_WIDTH;
                    // No scroll is applied at a whole-page offset of 0. Only a partial swipe moves
                    // the strip.
                    if(positionOffset != 0)
                        sub_title_scroll_view.scrollTo((int) offset,0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
                // When the pager comes to rest, the page it settled on is loaded. Each loader
                // returns early if its container's getLoadingData() is false, so a page that
                // already loaded is not requested again.
                if (state == 0) {
                    netWork(pager.getCurrentItem());
                }
            }
        });

        // Loads the players page at start, since no page-change callback fires for the initial
        // item.
        netWork(0);
    }

    /**
     * Dispatches by page index. Each loader is passed the same index to fetch its own container
     * from adapter.views, so indexes outside 0 to 4 do nothing.
     */
    private void netWork(int i) {
        switch (i){
            case 0:
                getPlayers(0);
                break;
            case 1:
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

    /**
     * 0 shows the all-years label. Any other value is shown as its number.
     */
    private void setFilterName(int year2) {
        filter.setText(year2 == 0 ? "全部" : String.valueOf(year2));
    }

    /**
     * Loads the active page. It returns at once when getLoadingData() is false. Otherwise it shows
     * the loading view and queues a request for teamId and year. A null data list shows the empty
     * view. The non-null list is passed on with the match count and last match time from the same
     * response.
     */
    private  void getActive(int i) {
        final PAactiveContainer itemView = (PAactiveContainer)adapter.views.get(i);

        if (!itemView.getLoadingData()) {
            return;
        }

        itemView.showLoadingView(false);

        addNewRequest(RequestSender.netGetPlayerDataActive(
                this,
                teamId,
                year,
                new CommonResponseListener<WrapperPlayerDataActive>() {
                    @Override
                    protected void handleResponse(WrapperPlayerDataActive response) {
                        if(response.getDatas() != null) {
                            itemView.notifyDates(response.getDatas(), response.getMatchCount(), response.getLastMatchTime());
                        }else{
                            itemView.showEmptyView();
                        }
                    }

                    @Override
                    protected void handleErr(VolleyError error, NetResponseCode code, String errMsg) {
                        itemView.showFaildView();
                        ToastUtils.showToast(PlayerAchievementActivityOrignal.this, "连接网络失败");
                    }
                })
        );
    }

    /**
     * Loads the team roster, which does not depend on year. Unlike the other loaders, this one
     * changes its state through setLoadingData(false) rather than showLoadingView(false) before
     * requesting.
     */
    private void getPlayers(int i) {
        final PAplayersContainer itemView = (PAplayersContainer)adapter.views.get(i);

        if (!itemView.getLoadingData()) {
            return;
        }

        itemView.setLoadingData(false);

        addNewRequest(RequestSender.detailTeam(this, teamId, null, new CommonResponseListener<WrapperTeamAllInfo>() {
                    @Override
                    protected void handleResponse(WrapperTeamAllInfo response) {
                        // Builds one list in the order leader, admins, members. At the same time
                        // it works out whether the signed-in user is the leader, an admin or in
                        // the team at all.
                        List<ModelTeamPlayer> all = new ArrayList<ModelTeamPlayer>();

                        List<ModelTeamPlayer> members = response.getMembers();
                        List<ModelTeamPlayer> admins = response.getAdmins();
                        ModelTeamPlayer leader = response.getLeader();
                        boolean isInTeam = false;
                        boolean isAdmin = false;
                        boolean isLeader = false;
                        if (leader != null) {
                            all.add(leader);
                            // A leader match makes all three flags true, because the leader also
                            // counts as admin and as a team member.
                            isLeader = (App.Quickly.getUserId() == leader.getUsersId());
                            isInTeam = isLeader;
                            isAdmin = isLeader;
                        }
                        // 必须的，防止当前自己是领队
                        if (admins != null) {
                            for(ModelTeamPlayer p : admins){
                                p.setAdmine(true);
                                // isAdmin becomes true once any admin's user id matches, and it
                                // stays true. isInTeam is then set to match it after each admin.
                                isAdmin = isAdmin || App.Quickly.getUserId() == p.getUsersId();
                                isInTeam = isAdmin;
                                all.add(p);
                            }
                        }
                        if (members != null) {
                            all.addAll(members);

                            // The member scan runs only if the user was not already found as
                            // leader or admin. It stops at the first matching user id.
                            if(!isInTeam)
                            for(ModelTeamPlayer p : members){
                                if(App.Quickly.getUserId() == p.getUsersId()){
                                    isInTeam = true;
                                    break;
                                }
                            }
                        }
                        itemView.notifyDatas(all,teamId, isAdmin, isLeader,response,isInTeam);

                        // The count in the title is the size of the merged list. For example, a
                        // leader, 2 admins and 10 members give 13.
                        title.setText("大名单（" + all.size() + "）");
                    }

                    @Override
                    protected void handleErr(VolleyError error, NetResponseCode code, String errMsg) {
                        itemView.showFaildView();
                        ToastUtils.showToast(PlayerAchievementActivityOrignal.this, "连接网络失败");
                    }
                })
        );
    }

    /**
     * Same flow as getActive, but for attendance. The request also carries the signed-in user's
     * id, and a non-null list goes to notifyDatas.
     */
    private void getAttends(int i) {
        final PAattendContainer itemView = (PAattendContainer)adapter.views.get(i);

        if (!itemView.getLoadingData()) {
            return;
        }

        itemView.showLoadingView(false);

        addNewRequest(RequestSender.netGetPlayerDataAttendance(
                this,
                teamId,
                year,
                App.Quickly.getUserId(),
                new CommonResponseListener<WrapperPlayerDataAttendance>() {
                    @Override
                    protected void handleResponse(WrapperPlayerDataAttendance response) {
                        if(response.getDatas() != null) {
                            itemView.notifyDatas(response.getDatas());
                        } else{
                            itemView.showEmptyView();
                        }
                    }

                    @Override
                    protected void handleErr(VolleyError error, NetResponseCode code, String errMsg) {
                        itemView.showFaildView();
                        ToastUtils.showToast(PlayerAchievementActivityOrignal.this, R.string.network_error);
                    }
                })
        );
    }

    /**
     * Same flow as getAttends, for the record page. Note the request takes teamId, userId and then
     * year, an order that differs from the attendance and punishment calls.
     */
    private void getRecord(int i) {
        final PArecordContainer itemView = (PArecordContainer)adapter.views.get(i);

        if (!itemView.getLoadingData()) {
            return;
        }

        itemView.showLoadingView(false);

        addNewRequest(RequestSender.netGetPlayerDataRecord(
                this,
                teamId,
                App.Quickly.getUserId(),
                year,
                new CommonResponseListener<WrapperPlayerDataRecord>() {
                    @Override
                    protected void handleResponse(WrapperPlayerDataRecord response) {
                        if(response.getDatas() != null) {
                            itemView.notifyDatas(response.getDatas());
                        } else{
                            itemView.showEmptyView();
                        }
                    }

                    @Override
                    protected void handleErr(VolleyError error, NetResponseCode code, String errMsg) {
                        itemView.showFaildView();
                        ToastUtils.showToast(PlayerAchievementActivityOrignal.this, R.string.network_error);
                    }
                })
        );
    }

    /**
     * Same flow as getAttends, for the punishment page, with arguments teamId, year and userId.
     */
    private void getPunish(int i) {
        final PApunishContainer itemView = (PApunishContainer)adapter.views.get(i);

        if (!itemView.getLoadingData()) {
            return;
        }

        itemView.showLoadingView(false);

        addNewRequest(RequestSender.netGetPlayerDataPunishment(
                this,
                teamId,
                year,
                App.Quickly.getUserId(),
                new CommonResponseListener<WrapperPlayerDataPunishment>() {
                    @Override
                    protected void handleResponse(WrapperPlayerDataPunishment response) {
                        if(response.getDatas() != null) {
                            itemView.notifyDatas(response.getDatas());
                        } else{
                            itemView.showEmptyView();
                        }
                    }

                    @Override
                    protected void handleErr(VolleyError error, NetResponseCode code, String errMsg) {
                        itemView.showFaildView();
                        ToastUtils.showToast(PlayerAchievementActivityOrignal.this, R.string.network_error);
                    }
                })
        );
    }

    /**
     * Updates the year used by later requests and the filter label. It also persists the year, so
     * the next onCreate starts with it.
     */
    private void reSetYear(int i) {
        year = i;
        setFilterName(year);
        SharedPreUtils.setParam(this,"param_pa_year",year);
    }

    /**
     * Builds the year popup on first use, then toggles it: it shows the popup under the filter
     * button if hidden and dismisses it if showing. The year handlers in onClick call this again
     * after picking, which closes the still-open popup.
     */
    public void createWindow() {

        if(screeningWindow == null){
            screeningWindow = new PopupWindow(this);

            // A third of the screen wide, with height following its content.
            screeningWindow.setWidth((int) (DensityUtil.DIM_SCREEN_WIDTH/3f));
            screeningWindow.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);

            // A background drawable, together with setOutsideTouchable and setFocusable, lets a
            // touch outside the popup or the back key dismiss it.
            screeningWindow.setBackgroundDrawable(new BitmapDrawable());
            screeningWindow.setOutsideTouchable(true);
            screeningWindow.setFocusable(true);

            View contentView = LayoutInflater.from(this).inflate(R.layout.menu_match_year_select, null);
            screeningWindow.setContentView(contentView);

            // The four entries get their labels here, and this activity as click listener. onClick
            // then picks the year by each entry's view id, not by these local variable names.
            TextView year_2015 = (TextView) contentView.findViewById(R.id.year_all);
            TextView year_2016 = (TextView) contentView.findViewById(R.id.year_2015);
            TextView year_2017 = (TextView) contentView.findViewById(R.id.year_2016);
            TextView all = (TextView) contentView.findViewById(R.id.year_2017);

            year_2015.setText("全部");
            year_2016.setText("2015");
            year_2017.setText("2016");
            all.setText("2017");

            // Clicks on the popup entries go to the same onClick as the tabs, so their ids must
            // not collide with the tab ids.
            year_2015.setOnClickListener(this);
            year_2016.setOnClickListener(this);
            year_2017.setOnClickListener(this);
            all.setOnClickListener(this);
        }

        if(screeningWindow != null && filter != null) {
            if (screeningWindow.isShowing()) {
                screeningWindow.dismiss();
            } else {
                // 以filter为参照，下移-3dp
                screeningWindow.showAsDropDown(filter, 0, DensityUtil.dip2px(-3));
            }
        }
    }

    /**
     * Created lazily by createWindow and reused for the life of the activity.
     */
    PopupWindow screeningWindow;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tab taps jump without animation. The scroll state stays idle, so onPageSelected
            // loads the page itself.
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
            case R.id.sub_title_active:
                pager.setCurrentItem(1, false);
                break;
            // Each year choice runs in this order: reset the statistics pages, store the year,
            // reload the current page, then close the popup. The other statistics pages reload
            // with the new year when they next become current.
            case R.id.year_all:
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
            case R.id.back:
                finish();
                break;
            case R.id.filter_container:
                createWindow();
                break;
            // Only reachable on page 0, where this button is the one visible.
            case R.id.btn_detail:
                toDataDetail();
                break;
            default:
                break;
        }
    }

    /**
     * Opens a web page of the team's statistics for teamId and year, with a year of 0 passed
     * through as is. It also passes share settings: a relative share link with the same query, and
     * a title prefixed with the main team's name when that team and its info are known.
     */
    private void toDataDetail() {
        String share_link = "pages/team_data/datas?teamId=" + teamId + "&year=" + year;
        String shareUrl = "http://203.0.113.10:80/free_kicker/web/team_data/datas?teamId=" + teamId + "&year=" + year;

        String title = "技术统计新鲜出炉";
        WrapperTeamAllInfo mainTeam = App.Quickly.getMainTeam();

        if(mainTeam != null && mainTeam.getTeamInfo() != null){
            title = mainTeam.getTeamInfo().getTeamName() + " " +  title;
        }

        ShareParams shareParams = new ShareParams();
        shareParams.setShare_desc("出勤，赴约，进球，助攻，红黄牌，球币等排行榜，全方位呈现");
        shareParams.setShare_link(share_link);
        shareParams.setShare_title(title);
        // The share image URL is set to an empty string.
        shareParams.setShare_imgUrl("");

        WebDetailActivity.start(this, shareUrl, shareParams);
    }

    /**
     * Clears every underline and greys every tab label, then marks only the tab for the given
     * position. An index outside 0 to 4 leaves all tabs unmarked.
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

        switch (position) {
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

    /**
     * Holds the five page views for the whole life of the activity. Pages are added to and removed
     * from the pager on demand but never rebuilt, so a page keeps its loaded data while off
     * screen.
     */
    class MyPagerAdapter extends PagerAdapter {
        /**
         * Index order here defines the page order used by netWork, onClick and textColorInit.
         * Loaders cast these entries to their concrete container types, so reordering them breaks
         * the casts.
         */
        List<VCListView> views = new ArrayList<VCListView>();


        public MyPagerAdapter(Context context) {
            PAplayersContainer players = new PAplayersContainer(context);
            players.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            players.setIsTransfer(isTransfer);
            views.add(players);

            PAactiveContainer active = new PAactiveContainer(context);
            active.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            views.add(active);


            PAattendContainer attend = new PAattendContainer(context);
            attend.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            views.add(attend);

            PArecordContainer record = new PArecordContainer(context);
            record.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            views.add(record);

            PApunishContainer punishment= new PApunishContainer(context);
            punishment.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            views.add(punishment);
        }

        @Override
        public int getCount() {
            return views.size();
        }





        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is reused from the list. destroyItem must detach it first, or adding it
            // again would find it still attached to the pager.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        /**
         * Puts every statistics page back into its loading view after a year change. Index 0, the
         * roster, is skipped because it does not depend on year.
         */
        public void reSetAllViews() {
            for (int i=0;i<views.size();i++) {
                if(i!=0)
                views.get(i).showLoadingView(true);
            }
        }
    }

}
