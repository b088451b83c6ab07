/*
 * Binds every row type of the home list (team header, menu, schedule pager, clock, votes, ad
 * strip, hot dynamics, discussion, transfer-market cards and the login or create-team prompts) to
 * data from one HomeListModelImpl, and sends taps from those rows on to other activities. Most
 * bind methods read from the model, fill the holder's views, tag them with a position where needed
 * and register this object as their click listener, so one onClick switches on view ids for most
 * rows. State carries across calls: bindScheduleHolder sets the pager that the schedule getters
 * read, bindClockHolder sets the holder that the clock listener writes, and bindAdHolder sets the
 * ad bean and holder that onClick and setAdHeight use. Preference keys record whether the guide
 * overlay has been shown and which ad picture was closed.
 */
package com.dralatro.module.home.presenter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.lib.tools.StringHelper;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelTeam;
import com.code.space.ss.dralatro.model.wrapper.WrapperTeamAllInfo;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.network.MultiRequestSender;
import com.code.space.ss.dralatro.network.NewRequest;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.code.space.ss.freekicker.network.RequestSender;
import com.code.space.ss.dralatro.network.VolleyUtil;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.activity.BaseActivity;
import com.dralatro.activity.CreateTeamActivity;
import com.dralatro.activity.PlayerAchievementActivityData;
import com.dralatro.activity.PlayersAchievementActivity;
import com.dralatro.activity.PublishPhotoActivity;
import com.dralatro.activity.SearchTeamActivity;
import com.dralatro.activity.TeamMatchListActivity;
import com.dralatro.activity.UserLeaderActivity;
import com.dralatro.activity.WebActivity;
import com.dralatro.activity.webpage.RedPackageActivity;
import com.dralatro.activity.webpage.WebDetailActivity;
import com.dralatro.config.TotalConstants;
import com.dralatro.dialog.DialogClock2;
import com.dralatro.guidepage.Guide;
import com.dralatro.guidepage.GuideBuilder;
import com.dralatro.guidepage.MutiComponent;
import com.dralatro.module.dynamic.recommend.ActivityDynaList;
import com.dralatro.module.fund.view.activity.TeamFundActivity;
import com.dralatro.module.home.bean.ClockDaysBean;
import com.dralatro.module.home.bean.DynamicBean;
import com.dralatro.module.home.bean.HomeListBean;
import com.dralatro.module.home.holder.AdHolder;
import com.dralatro.module.home.holder.ClockHolder;
import com.dralatro.module.home.holder.CreateAndJoinHolder;
import com.dralatro.module.home.holder.DiscussHolder;
import com.dralatro.module.home.holder.DynamicHolder;
import com.dralatro.module.home.holder.EmptyHolder;
import com.dralatro.module.home.holder.HotDynamicHolder;
import com.dralatro.module.home.holder.LoginAndRegisterHolder;
import com.dralatro.module.home.holder.LookAllDynamicHolder;
import com.dralatro.module.home.holder.MenuHolder;
import com.dralatro.module.home.holder.ProgrameHolder;
import com.dralatro.module.home.holder.PublishDynamicHolder;
import com.dralatro.module.home.holder.ScheduleHolder;
import com.dralatro.module.home.holder.TagHolder;
import com.dralatro.module.home.holder.TopHolder;
import com.dralatro.module.home.holder.VoteHolder;
import com.dralatro.module.home.model.ClockModel;
import com.dralatro.module.home.model.DiscussModel;
import com.dralatro.module.home.model.HomeListModel;
import com.dralatro.module.home.model.HomeListModelImpl;
import com.dralatro.module.home.model.HotDynamicModel;
import com.dralatro.module.home.model.TweetModel;
import com.dralatro.module.home.model.TweetModelImpl;
import com.dralatro.module.home.view.CPHomeFragment;
import com.dralatro.module.home.view.ScheduleAdapter;
import com.dralatro.module.home.view.ScheduleItemPresenter;
import com.dralatro.module.lineup.view.LineupListActivity;
import com.dralatro.module.login.ActivityNewLogin;
import com.dralatro.module.login.ActivityNewPerformPersonalInfo;
import com.dralatro.module.login.ActivityNewRegist;
import com.dralatro.module.schedule.match.view.CreateMatchActivity;
import com.dralatro.module.store.StoreActivity;
import com.dralatro.module.store.YouzanStoreActivity;
import com.dralatro.module.team.teaminfo.ActivityNewTeamInfo;
import com.dralatro.module.transfer.widget.FindTeamItemView;
import com.dralatro.module.transfer.widget.RecruitingPlayersItemView;
import com.dralatro.module.user.view.activity.PlayerDetailActivity;
import com.dralatro.module.vote.activity.VoteDetailActivity;
import com.dralatro.module.yueball.yuemain.YueMainActivity;
import com.dralatro.net.NetRequest;
import com.dralatro.net.RequestAtomParam;
import com.dralatro.utils.DateUtil;
import com.dralatro.utils.DensityUtil;
import com.dralatro.utils.DialogUtil;
import com.dralatro.utils.ImageLoaderUtil;
import com.dralatro.utils.L;
import com.dralatro.utils.MobclickAgentUtil;
import com.dralatro.utils.SharedPreUtils;
import com.google.android.gms.ads.AdView;

/**
 * The page-change callbacks are empty, so registering this object on the schedule pager has no
 * visible effect; the click interface serves as the shared listener for most rows.
 */
public class HomeListPresenterImpl implements HomeListPresenter,
        ViewPager.OnPageChangeListener, View.OnClickListener {

    public static final String TAG = "HomeList";
    private final FragmentActivity activity;
    /**
     * Created once in the constructor with the same callback, so every bind method and click path
     * reads one shared model instance.
     */
    private final HomeListModelImpl homeListModel; // 所有数据都从homeListModel 获取
    /**
     * Stays null until bindClockHolder runs; clock() returns early while it is null.
     */
    private ClockModel clockModel;
    private ScheduleAdapter adapter;
    /**
     * Assigned only by bindScheduleHolder; getCurrentPosition, getCurrentScheduleItem,
     * getPagerAdapter and getScheduleItemPresenter all dereference it, so they need that bind to
     * have happened first.
     */
    public ViewPager viewPager;
    /**
     * Written by bindClockHolder before the clock request is made, because clockDaysListener
     * updates its views when the response arrives.
     */
    private ClockHolder clockHolder;
    private HomeListModelImpl.CallBack callBack;
    private Drawable defaultIcon; // 圆形头像默认的icon
    /**
     * Filled from the cached main team when the top header is bound while logged in.
     */
    public ModelTeam teamInfo;
    /**
     * Null until bindAdHolder finds an ad; hasBindAdHolder reports that, and getRecommendType and
     * the ad click read it without a null check.
     */
    private HomeListBean.IndexAdBean indexAdBean;
    /**
     * Assigned before any setAdHeight call, since that method changes this holder's views rather
     * than those of the layout passed to it.
     */
    private AdHolder adHolder;
    private AdView bigAdView;
    private AdView mAdView;
    private int position;

    public DialogClock2 mDialogClock;

    /**
     * Preference key set to true the first time the guide is shown, so initGuideView skips the
     * guide on later launches as well.
     */
    private String SHOW_GUIDE = "show_guide";
    private Guide guide;
    private boolean isFirstShowGuide;
    /**
     * In-memory flags for this presenter: hasShowGuide becomes true when the guide is shown and
     * hasDismissGuide when its overlay reports dismissal; isFirstShowGuide() combines them.
     */
    private boolean hasShowGuide = false;
    private boolean hasDismissGuide;

    /**
     * URL of the last ad picture bound; a different URL on a later bind makes the ad eligible to
     * show again.
     */
    private String linkPicCache;
    /**
     * Cleared when the user closes the ad and restored when the ad picture URL changes; setAdState
     * collapses the row while it is false.
     */
    private boolean shouldShowAd = true;

    /**
     * Creating the model and starting the top-team request happen before the fragment reference is
     * stored; this is harmless because the medal listener only uses activity.
     */
    public HomeListPresenterImpl(FragmentActivity activity, HomeListModelImpl.CallBack callBack, CPHomeFragment cpHomeFragmetn) {
        this.activity = activity;
        this.homeListModel = new HomeListModelImpl(activity, callBack);
        this.callBack = callBack;

        initMedal();
        initResources();

        // Both red-packet page URLs append the common request parameters encoded as a query
        // string; the ad click opens url when getRedPacketHd() is 1 and urlHas when it is 2.
        url = VolleyUtil.embed_web_server + "free_kicker/web/newYearRedPacket/myRedPacketPage?" + NewRequest.encodeParameters(RequestAtomParam.getInstance(App.getAppContext()).get());
        urlHas = VolleyUtil.embed_web_server + "free_kicker/web/newYearRedPacket/receive_prize?" + NewRequest.encodeParameters(RequestAtomParam.getInstance(App.getAppContext()).get());
        this.cpHomeFragmetn = cpHomeFragmetn;
    }

    private void initMedal() {
        // Opens the medal dialog only when the team info response carries a tip medal; network
        // errors are ignored, so a failed request shows nothing.
        CommonResponseListener responseListener = new CommonResponseListener<WrapperTeamAllInfo>() {
            @Override
            protected void handleResponse(WrapperTeamAllInfo response) {
                if(response.getTipMedal() != null){
                    DialogUtil.showMedalDetailDialog(activity, response.getTipMedal(), true);
                }
            }

            @Override
            protected void handleErr(VolleyError err, NetResponseCode code, String errMsg) {

            }
        };
        homeListModel.netGetTopTeamInfo(responseListener);
    }

    private void initResources() {
        // Loaded once here and reused as the placeholder for every vote avatar instead of being
        // fetched again on each bind.
        defaultIcon = activity.getResources().getDrawable(R.drawable.user_icon_default);
    }

    public HomeListModel getHomeListModel() {
        return homeListModel;
    }

    @Override
    public void bindTopHolder(int position, TopHolder holder, ImageView v) {
        setTeamInfoForNet(holder, v);
    }

    /**
     * The guide check runs first on every bind. When logged in, the Runnable reads
     * App.Quickly.getMainTeam() at the moment it runs, and a null main team hides the same three
     * header views as the logged-out branch.
     */
    private void setTeamInfoForNet(final TopHolder holder, ImageView v) {
        initGuideView(v);
        L.i(TAG, "bindTopHolder network");
        if(App.Quickly.isLogin(activity)){
            MultiRequestSender.appLaunch(activity, false, new Runnable() {
                @Override
                public void run() {
                    WrapperTeamAllInfo mainTeam = App.Quickly.getMainTeam();
                    if (mainTeam != null) {
                        teamInfo = mainTeam.getTeamInfo();
                        setTeamInfo(teamInfo, holder);
                    }else {
                        holder.team_name.setVisibility(View.GONE);
                        holder.team_v.setVisibility(View.GONE);
                        holder.team_icon.setVisibility(View.GONE);
                    }
                }
            });
        }else {
            holder.team_v.setVisibility(View.GONE);
            holder.team_name.setVisibility(View.GONE);
            holder.team_icon.setVisibility(View.GONE);
        }
    }

    /**
     * Each guard ends the method silently, in this order: not logged in, preference already set,
     * already shown by this instance, no tweet model, no main team (id <= 0). Only when all of
     * them pass is the overlay built around v.
     */
    private void initGuideView(ImageView v) {
        if (!App.Quickly.isLogin(activity)) {
            return;
        }
        TweetModelImpl tweetModel = homeListModel.getTweetModel();

        // getParam returns an Object and is cast to boolean; the default of false means a fresh
        // install reaches the remaining checks.
        boolean isShow = (boolean) SharedPreUtils.getParam(activity, SHOW_GUIDE, false);
        if(isShow){
            return;
        }
        if(hasShowGuide) return;
        if(tweetModel == null) return;
        if(App.Quickly.getMainTeamId() <= 0) return;

        final GuideBuilder builder = new GuideBuilder();
        final MutiComponent component = new MutiComponent();
        // Highlights the passed view under an overlay with alpha 150, a corner radius of 20 and 10
        // of padding around the target; setOverlayTarget(false) is part of the same builder
        // configuration.
        builder.setTargetView(v)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10)
                .setOverlayTarget(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {

            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // This flag makes isFirstShowGuide() return false from then on, even though
                // hasShowGuide stays true.
                hasDismissGuide = true;
            }
        });
        builder.addComponent(component);
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(activity);
        // Flags and preference are set only after show(), so a guard failure above leaves every
        // one of them unchanged.
        hasShowGuide = true;
        isFirstShowGuide = true;
        SharedPreUtils.setParam(activity,SHOW_GUIDE, true);
    }

    /**
     * Name and icon are made visible even when team is null, in which case they keep whatever they
     * showed before. The badge follows getGasGathering(): 199 gives GONE and 200 or more gives
     * VISIBLE. Both clicks go to the main_team_name/main_team_icon case in onClick.
     */
    private void setTeamInfo(ModelTeam team, final TopHolder holder) {
        L.i(TAG, "setTeamInfo");
        L.i(TAG, "setTeamInfo");
        holder.team_name.setVisibility(View.VISIBLE);
        holder.team_icon.setVisibility(View.VISIBLE);
        if (team != null) {
            holder.team_name.setText(team.getTeamName());
            ImageLoaderUtil.displayTeamIcon(team.getTeamImage(), holder.team_icon);
            holder.team_v.setVisibility(team.getGasGathering() < 200 ? View.GONE : View.VISIBLE);
        }
        holder.team_name.setOnClickListener(this);
        holder.team_icon.setOnClickListener(this);
    }

    @Override
    public void bindTagHolder(int position, TagHolder tagHolder) {

    }

    /**
     * Casts activity to BaseActivity to queue the request, so the presenter requires a
     * BaseActivity host. A chat count above 0 shows the badge, 0 or less hides it, and a null
     * response or an error leaves it as it was.
     */
    @Override
    public void bindMenuHolder(int position, final MenuHolder holder) {
        ((BaseActivity)activity).addNewRequest(RequestSender.getTeamChatCount(activity, App.Quickly.getMainTeamId(), new CommonResponseListener<DataWrapper>() {
            @Override
            protected void handleResponse(DataWrapper response) {
                if(response != null){
                    if(response.getData() > 0){
                        holder.mHomeListMenuChatMsg.setVisibility(View.VISIBLE);
                    }else {
                        holder.mHomeListMenuChatMsg.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            protected void handleErr(VolleyError err, NetResponseCode code, String errMsg) {

            }
        }));

        // One listener for all seven buttons, dispatching on view id; an id with no case below
        // does nothing.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.home_list_menu_btn1://赛程
                        if(!App.Quickly.isLogin(activity)){
                            ActivityNewLogin.startActivityToLogin(activity);
                            return;
                        }
                        toScheduleList();
                        break;
                    // Unlike the other cases, the tactical board opens without a login check.
                    case R.id.home_list_menu_btn2:
                        toTacticalBoard();
                        break;
                    case R.id.home_list_menu_btn3:
                        if(!App.Quickly.isLogin(activity)){
                            ActivityNewLogin.startActivityToLogin(activity);
                            return;
                        }
                        toPlayersAchievement();
                        break;
                    case R.id.home_list_menu_btn4:
                        if(!App.Quickly.isLogin(activity)){
                            ActivityNewLogin.startActivityToLogin(activity);
                            return;
                        }
                        toTeamCost();
                        break;
                    case R.id.home_list_menu_btn5:
                        if(!App.Quickly.isLogin(activity)){
                            ActivityNewLogin.startActivityToLogin(activity);
                            return;
                        }
                        toFriends();
                        break;
                    case R.id.home_list_menu_btn6: {
                        if(!App.Quickly.isLogin(activity)){
                            ActivityNewLogin.startActivityToLogin(activity);
                            return;
                        }
                        // A positive main team id opens the team chat page in WebActivity;
                        // otherwise only a toast is shown.
                        int teamId = App.Quickly.getMainTeamId();
                        if (teamId > 0) {
                            WebActivity.start(activity, RequestSender.getTeamChat(activity, teamId), 5);
                        } else {
                            ToastUtils.showToast(activity, "您还没有加入球队哦！");
                        }
                        break;

                    }
                    case R.id.home_list_menu_data:
                        if(!App.Quickly.isLogin(activity)){
                            ActivityNewLogin.startActivityToLogin(activity);
                            return;
                        }
                        // Reports the analytics event, then opens the data screen for the main
                        // team with false as the flag argument.
                        MobclickAgentUtil.onEvent("1154");
                        PlayerAchievementActivityData.inToActivity(activity, App.Quickly.getMainTeamId(), false);
                        break;

                }
            }
        };
        holder.mHomeListMenuBtn1.setOnClickListener(listener);
        holder.mHomeListMenuBtn2.setOnClickListener(listener);
        holder.mHomeListMenuBtn3.setOnClickListener(listener);
        holder.mHomeListMenuBtn4.setOnClickListener(listener);
        holder.mHomeListMenuBtn5.setOnClickListener(listener);
        holder.mHomeListMenuBtn6.setOnClickListener(listener);
        holder.mHomeListMenuBtn7.setOnClickListener(listener);
    }

    /**
     * Only an id of exactly -1 counts as "no team" here; toPlayersAchievement, createMatch and the
     * publish row instead reject any id of 0 or less.
     */
    private void toScheduleList() {
        MobclickAgentUtil.onEvent("1321");
        if (App.Quickly.getMainTeamId() == -1) {
            ToastUtils.showToast(activity, "你还没有球队哦！");
        } else {
            Intent intent = new Intent(activity, TeamMatchListActivity.class);
            intent.putExtra("uid", App.Quickly.getUserId());
            intent.putExtra("teamId", App.Quickly.getMainTeamId());
            activity.startActivity(intent);
        }
    }

    /**
     * Opens the dynamic list in "family" mode with "-1" as its id argument; the no-team check uses
     * -1 as in toScheduleList.
     */
    private void toFriends() {
        MobclickAgentUtil.onEvent("1309");//队友动态
        if (App.Quickly.getMainTeamId() == -1) {
            Toast.makeText(activity, "你还没有球队哦！", Toast.LENGTH_SHORT).show();
        } else {
            ActivityDynaList.openActivity(activity,"family","-1");
        }
    }

    /**
     * 球队经费
     */
    private void toTeamCost() {
        MobclickAgentUtil.onEvent("1313");// 球队经费
        if (App.Quickly.getMainTeamId() == -1) {
            ToastUtils.showToast(activity, "你还没有球队哦！");
        } else {
            // The admin extra comes from hasManageTeamPermission(), so the fund screen receives
            // the caller's permission along with the team id.
            Intent intent = new Intent(activity, TeamFundActivity.class);
            intent.putExtra("teamId", App.Quickly.getMainTeamId());
            intent.putExtra("admin", App.Quickly.hasManageTeamPermission());
            activity.startActivity(intent);
        }
    }

    private void toPlayersAchievement() {
        MobclickAgentUtil.onEvent("1311");// 成绩
        if (App.Quickly.getMainTeamId() <= 0) {
            ToastUtils.showToast(activity, "你还没有球队哦！");
        } else {
            PlayersAchievementActivity.inToActivity(activity,App.Quickly.getMainTeamId(),false);
        }
    }

    /**
     * 战术板
     */
    private void toTacticalBoard() {
        MobclickAgentUtil.onEvent("1316");// 战术板
        Intent intent = new Intent(activity, LineupListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void bindScheduleHolder(int position, ScheduleHolder holder) {
        // Stores the pager before building the adapter, so the getters that read viewPager see the
        // pager that has just been bound.
        this.viewPager = holder.pager;
        createScheduleItemAdapter(holder);
    }

    /*
        生成赛程 item 的adapter
     */
    private void createScheduleItemAdapter(ScheduleHolder holder) {
        adapter = new ScheduleAdapter(activity, homeListModel.getScheduleBean());
        adapter.setExtra(homeListModel.getExtra());
        if (!TextUtils.isEmpty(quyundongLink)) {
            if (adapter != null) {
                adapter.setBookingWebLink(quyundongLink);
            }
        }
        holder.pager.setAdapter(adapter);
        holder.pager.removeOnPageChangeListener(this);
        holder.pager.addOnPageChangeListener(this);
        L.i(TAG, "TotalCount :" + homeListModel.getSchudleCount() + "\t AfterMatchCount ：" + homeListModel.getAfterMatchCount() + "\t BeforeMatchCount :" + homeListModel.getBeforeMatchCount());
        holder.pager.setCurrentItem(homeListModel.getAfterMatchCount());
        adapter.registerDataSetObserver(holder.indicator.getDataSetObserver());
        holder.indicator.setViewPager(holder.pager);
    }

    /**
     * Does nothing when the response has no data. A status below 0 shows the clock button with the
     * selected image and hides the text; any other status hides the button and shows the text. The
     * link is also copied into TotalConstants so code outside this presenter can read it.
     */
    private CommonResponseListener<ClockDaysBean> clockDaysListener = new CommonResponseListener<ClockDaysBean>() {

        @Override
        protected void handleResponse(ClockDaysBean response) {
            ClockDaysBean.Data data = response.getData();
            if (data != null) {
                clockHolder.clockDaysView.setClockDays(data.getWeekDayClocks());
                if (response.getStatus() < 0) {
                    clockHolder.clockBtn.setImageResource(R.drawable.clock_select);
                    clockHolder.mClockText.setVisibility(View.GONE);
                } else {
                    clockHolder.clockBtn.setVisibility(View.GONE);
                    clockHolder.mClockText.setVisibility(View.VISIBLE);
                }
                HomeListPresenterImpl.this.quyundongLink = response.getData().getQuyundongLink();
                TotalConstants.quyundongWebLink = quyundongLink;
            }
        }

        @Override
        protected void handleErr(VolleyError err, NetResponseCode code, String errMsg) {
        }
    };
    /**
     * Filled by clockDaysListener and read when the schedule adapter is created.
     */
    private String quyundongLink;
    private String url;
    private String urlHas;
    /**
     * Used only by the close-ad click to pass a scroll offset to the fragment.
     */
    private CPHomeFragment cpHomeFragmetn;

    @Override
    public void bindClockHolder(int position, ClockHolder clockHolder) {
        this.clockHolder = clockHolder;
        this.clockModel = homeListModel.getClockModel(clockDaysListener);
        clockHolder.clockBtn.setOnClickListener(this);
        clockHolder.mClockText.setOnClickListener(this);
        clockHolder.mYueBallBtn.setOnClickListener(this);
    }

    @Override
    public void bindVoteHolder(int position, VoteHolder holder) {
        // The adapter position doubles as the view tag, so onClick can fetch the same tweet item
        // again in toPlayerDetail and toVoteDetail.
        DynamicBean item = homeListModel.getTweetModel().getItem(position);
        // load user image
        // setup holder view
        PicassoUtils.initRoundIconResize(activity, item.getUserImage(), holder.vote_user_icon, defaultIcon, R.dimen.dy_data_list_item_user_icon_size, R.dimen.dy_data_list_item_user_icon_size);
        holder.vote_user_name.setText(item.getUserName());
        holder.vote_main_team_name.setText(item.getUserMainTeamName());
        // setup listener
        holder.vote_user_icon.setTag(position);
        holder.vote_user_name.setTag(position);
        holder.itemView.setTag(position);
        holder.vote_user_icon.setOnClickListener(this);
        holder.vote_user_name.setOnClickListener(this);
        holder.itemView.setOnClickListener(this);

        // A positive mId selects the MVP vote icon; zero or a negative value uses the plain vote
        // icon.
        if (item.getmId() > 0) {
            holder.vote_icon.setImageResource(R.drawable.icon_mvp_vote);
        } else {
            holder.vote_icon.setImageResource(R.drawable.dy_item_vote);
        }
        holder.vote_time.setText(DateUtil.diffDate(item.getCreateTime()));
        // Pinned items (putTop == 1) show the pin badge instead of the time; any other value shows
        // the time and hides the badge.
        holder.vote_put_top.setVisibility(item.getPutTop() == 1 ? View.VISIBLE : View.GONE);
        holder.vote_time.setVisibility(item.getPutTop() == 1 ? View.GONE : View.VISIBLE);
        holder.item_vote_title.setText(item.getTheme());
        holder.vote_partake_count.setText(String.valueOf(item.getNumberOfParticipants()) + "人参加");
    }

    @Override
    public void bindLoginAndRegister(int position, LoginAndRegisterHolder holder) {
        holder.login.setOnClickListener(this);
        holder.register.setOnClickListener(this);
    }

    @Override
    public void bindLookAllDynamicHolder(int position, LookAllDynamicHolder holder) {
        // The total comes from the model at bind time; a tap opens the team dynamic list for the
        // current main team id.
        int teamTinklingseTotleCount = getHomeListModel().getTeamTinklingseTotleCount();
        holder.tvDynamic.setText("球队动态 (" + teamTinklingseTotleCount + "条）");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityDynaList.openActivity(activity, "team", String.valueOf(App.Quickly.getMainTeamId()));
            }
        });
    }

    @Override
    public void bindPublishDynamicHolder(int position, PublishDynamicHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users go to login; logged-in users without a team (id <= 0) get a
                // toast. Otherwise the publish screen opens for a result with request code 3 and
                // from_home set to false.
                if(!App.Quickly.isLogin(activity)){
                    ActivityNewLogin.startActivityToLogin(activity);
                    return;
                }
                if (App.Quickly.getMainTeamId() > 0) {
                    Intent intent = new Intent(activity, PublishPhotoActivity.class);
                    intent.putExtra("teamId", App.Quickly.getMainTeamId());
                    intent.putExtra("from_home", false);
                    activity.startActivityForResult(intent, 3);
                } else {
                    ToastUtils.showToast(activity, "您还没有球队喔");
                }
            }
        });
    }

    /**
     * The holder is stored before the null check so setAdHeight can use it later. Without an ad
     * bean the row is left untouched and gets no listeners. The saved SHOULD_SHOW_AD preference
     * sets the starting height (65 dp, or 1 for collapsed), and then the switch decides: 0
     * collapses the row, 1 hands over to setAdState, and any other value keeps the height taken
     * from the preference.
     */
    public void bindAdHolder(int position, AdHolder adHolder) {
        int indexAdSwitch = homeListModel.getIndexAdSwitch();
        this.adHolder = adHolder;
        indexAdBean = homeListModel.getIndexAdBean();
        if (indexAdBean == null) return;
        adHolder.iv.setOnClickListener(this);
        adHolder.ivClose.setOnClickListener(this);
        adHolder.ll.setOnClickListener(this);
        if ((boolean) SharedPreUtils.getParam(activity, SHOULD_SHOW_AD, true)) {
            setAdHeight(adHolder.rl, 65);
            adHolder.itemView.setVisibility(View.VISIBLE);
        } else {
            setAdHeight(adHolder.rl, 1);
        }
        String activityGraph = indexAdBean.getActivityGraph();
        // With no picture URL the placeholder is shown and the method stops before the cache, the
        // hash and the switch are touched.
        if (TextUtils.isEmpty(activityGraph)) {
            adHolder.iv.setImageResource(R.drawable.ic_ad_space);
            return;
        }
        // a new ad picture is shown again even if the previous one was closed
        if (!activityGraph.equals(linkPicCache)) {
            shouldShowAd = true;
        }
        linkPicCache = indexAdBean.getActivityGraph();
        // The SHA-1 of the picture URL is what the close-ad click stores under PIC_URL_KEY, so
        // that an ad closed once stays closed across launches.
        String hashValue = StringHelper.HashHandler.getHashValue(activityGraph, StringHelper.HashHandler.HashMethod.sha1);
        if (indexAdSwitch == 0) {
            setAdHeight(adHolder.rl, 1);
        } else if (indexAdSwitch == 1) {
            setAdState(adHolder, hashValue);
        }
    }

    public void bindProgrameHolder(int position, ProgrameHolder holder) {
        holder.rl.setOnClickListener(this);
    }

    /**
     * An ad closed in this session collapses at once. A logged-out user gets the placeholder image
     * and a null closed hash, so the equals check fails and the ad is shown expanded. A logged-in
     * user whose stored hash matches the current picture gets the picture loaded into a collapsed
     * row; setAdHeight sets the item view back to VISIBLE after the GONE above, so what remains is
     * the 1 dp divider row.
     */
    private void setAdState(AdHolder holder, String hashValue) {
        if (!shouldShowAd) {
            setAdHeight(holder.rl, 1);
            return;
        }
        String closedHash;
        if (!App.Quickly.isLogin(activity)) {
            holder.iv.setImageResource(R.drawable.ic_ad_space);
            closedHash = null;
        } else {
            closedHash = (String) SharedPreUtils.getParam(activity, PIC_URL_KEY, "");
        }
        // the same picture was closed by the user before
        if (hashValue.equals(closedHash)) {
            holder.itemView.setVisibility(View.GONE);
            PicassoUtils.loadPicNoLimit(activity, indexAdBean.getActivityGraph(), null, holder.iv);
            setAdHeight(holder.rl, 1);
        } else {
            boolean showAd = (boolean) SharedPreUtils.getParam(activity, SHOULD_SHOW_AD, true);
            setAdHeight(holder.rl, 65);
            PicassoUtils.loadPicNoLimit(activity, indexAdBean.getActivityGraph(), null, holder.iv);
            holder.itemView.setVisibility(View.VISIBLE);
        }
    }

    /*
        高度为 1 时收起广告，只显示分割线
     */
    private void setAdHeight(RelativeLayout layout, int height) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) layout.getLayoutParams();
        layoutParams.height = DensityUtil.dip2px(height);
        if (height == 1) {
            layoutParams.bottomMargin = 0;
        }
        layout.setLayoutParams(layoutParams);
        if (height == 1) {
            adHolder.itemView.setVisibility(View.VISIBLE);
            adHolder.ll.setVisibility(View.GONE);
            adHolder.ivClose.setVisibility(View.GONE);
            adHolder.llDivider.setVisibility(View.VISIBLE);
        } else {
            adHolder.itemView.setVisibility(View.VISIBLE);
            adHolder.ll.setVisibility(View.VISIBLE);
            adHolder.ivClose.setVisibility(View.VISIBLE);
            adHolder.llDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public ScheduleItemPresenter getScheduleItemPresenter() {
        // Needs bindScheduleHolder to have run; otherwise viewPager is null.
        return ((ScheduleAdapter) viewPager.getAdapter()).getScheduleItemPresenter();
    }

    @Override
    public void bindTransferMarketPlayer(int position, RecyclerView.ViewHolder holder) {
        DynamicBean item = homeListModel.getTweetModel().getItem(position);
        FrameLayout itemView = (FrameLayout) holder.itemView;
        RecruitingPlayersItemView view = new RecruitingPlayersItemView(activity);
        view.bindData(DynamicBean.transform(item));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, DensityUtil.dip2px(7.5F));
        itemView.addView(view, params);
    }

    @Override
    public void bindTransferMarketTeam(int position, RecyclerView.ViewHolder holder) {
        DynamicBean item = homeListModel.getTweetModel().getItem(position);
        FrameLayout itemView = (FrameLayout) holder.itemView;
        FindTeamItemView view = new FindTeamItemView(activity);
        view.bindData(DynamicBean.transform(item));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, DensityUtil.dip2px(7.5F));
        itemView.addView(view, params);
    }

    public int getCurrentPosition() {
        // These three accessors share one precondition: viewPager has been set and its adapter is
        // a ScheduleAdapter.
        return viewPager.getCurrentItem();
    }

    public View getCurrentScheduleItem() {
        return ((ScheduleAdapter) viewPager.getAdapter()).getScheduleItemView(viewPager.getCurrentItem());
    }

    public ScheduleAdapter getPagerAdapter() {
        return (ScheduleAdapter) viewPager.getAdapter();
    }

    @Override
    public void bindDiscussHolder(int position, DiscussHolder discussHolder) {
        DiscussModel discussModel = homeListModel.getDiscussModel();
        PicassoUtils.load(activity, discussModel.getImageUrl(), discussHolder.icon, activity.getResources().getDrawable(R.drawable.home_list_discuss_icon));
        discussHolder.glance_over_number.setText(discussModel.getGlanceOverNumber() + "浏览");
        discussHolder.participate_number.setText(discussModel.getParticipateNumber() + "参与");
        discussHolder.content.setText(discussModel.getTitle());
        discussHolder.discuss_container.setOnClickListener(this);
    }

    @Override
    public void bindHotDynamicHolder(int position, HotDynamicHolder holder) {
        // Tags 0 to 3 are indices into the hot dynamic model; onClick reads them back and passes
        // them to toHotDynamicDetail. A null model leaves the row unbound and without listeners.
        HotDynamicModel hotDynamicModel = homeListModel.getHotDynamicModel();
        if (hotDynamicModel == null) return;
        // set click tag
        holder.image1.setTag(0);
        holder.image2.setTag(1);
        holder.image3.setTag(2);
        holder.image4.setTag(3);
        // set click listener
        holder.image1.setOnClickListener(this);
        holder.image2.setOnClickListener(this);
        holder.image3.setOnClickListener(this);
        holder.image4.setOnClickListener(this);
        // load image by url
        PicassoUtils.load(activity, hotDynamicModel.getImageUrl(0), holder.image1);
        PicassoUtils.load(activity, hotDynamicModel.getImageUrl(1), holder.image2);
        PicassoUtils.load(activity, hotDynamicModel.getImageUrl(2), holder.image3);
        PicassoUtils.load(activity, hotDynamicModel.getImageUrl(3), holder.image4);
    }

    @Override
    public void bindDynamicHolder(int position, DynamicHolder dynamicHolder) {
        // Hands the tweet item and its position to the row view, which sets its own content.
        TweetModel tweetModel = homeListModel.getTweetModel();
        dynamicHolder.itemView.setData(tweetModel.getItem(position), position);
    }

    @Override
    public void bindCreateAndJoin(int position, CreateAndJoinHolder createAndJoinHolder) {
        createAndJoinHolder.create_team.setOnClickListener(this);
        createAndJoinHolder.join_team.setOnClickListener(this);
    }

    @Override
    public void bindEmptyViewHolder(int position, EmptyHolder emptyHolder) {
        emptyHolder.creaeteMatch.setOnClickListener(this);
    }

    /**
     * Empty callbacks required by ViewPager.OnPageChangeListener.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void refresh() {
        homeListModel.refresh();
    }

    @Override
    public void onClick(View v) {
        v.setEnabled(false);
        switch (v.getId()) {
            case R.id.discuss_container://主页 赛事说
                toDiscussDetail();
                break;
            case R.id.clock_img:
            // Clocking in requires a login and a main team id above 0; without a team only a toast
            // is shown.
            case R.id.clock_text:
                if(!App.Quickly.isLogin(activity)){
                    ActivityNewLogin.startActivityToLogin(activity);
                    v.setEnabled(true);
                    return;
                }
                if(App.Quickly.getMainTeamId() > 0){
                    clock();
                }else {
                    ToastUtils.showToast(activity, "还没有加入球队哦！");
                }
                break;
            case R.id.yue_ball_btn_container:

                // Uses the context-free isLogin() and only shows a toast, where the other cases
                // open the login screen.
                if(!App.Quickly.isLogin()){
                    ToastUtils.showToast("请先登录哦！");
                    v.setEnabled(true);
                    return;
                }
                MobclickAgentUtil.onEvent("1166");//约球
                activity.startActivity(new Intent(activity, YueMainActivity.class));
                break;
            case R.id.rl_team_programe_homelist:
                if(!App.Quickly.isLogin(activity)){
                    ActivityNewLogin.startActivityToLogin(activity);
                    v.setEnabled(true);
                    return;
                }
                toScheduleList();
                break;
            // Friends accounts are refused. Others need a bound phone number before creating or
            // joining a team, and are otherwise sent to complete their personal info.
            case R.id.btn_create_team: // 创建球队
                if(App.Quickly.isFriends()){
                    ToastUtils.showToast(activity,"亲友团不可以创建球队哦");
                    v.setEnabled(true);
                    return;
                }
                if(App.isBindTelphone()){
                    createTeam();
                }else {
                    ActivityNewPerformPersonalInfo.openActivity(activity);
                }
                break;
            case R.id.btn_join_team:// 加入球队
                if(App.isBindTelphone()){
                    joinTeam();
                }else {
                    ActivityNewPerformPersonalInfo.openActivity(activity);
                }
                break;
            case R.id.add_new_match: // 创建赛事
                createMatch();
                break;
            case R.id.main_team_name: // 跳转至球队信息
            case R.id.main_team_icon:
                toTeamDetail();
                break;
            case R.id.home_list_hot_dynamic_image_1: // 热门动态
            case R.id.home_list_hot_dynamic_image_2:
            case R.id.home_list_hot_dynamic_image_3:
            case R.id.home_list_hot_dynamic_image_4:
                // The tag is the index 0 to 3 set in bindHotDynamicHolder.
                int position = (int) v.getTag();
                toHotDynamicDetail(position);
                break;
            case R.id.vote_user_icon:
            case R.id.vote_user_name:
                // Both tags are the adapter position set in bindVoteHolder.
                toPlayerDetail((int) v.getTag());
                break;
            case R.id.item_fresh_vote_list_container:
                toVoteDetail((int) v.getTag());
                break;
            case R.id.login_btn: // 登录
                ActivityNewLogin.startActivityToLogin(activity);
                break;
            case R.id.register_btn: // 注册
                MobclickAgentUtil.onEvent("1300");
                Intent RegisterIntent = new Intent(activity, ActivityNewRegist.class);
                activity.startActivity(RegisterIntent);
                break;
            case R.id.ic_home_list_ad:

                // These fields are read before the login check; this is possible because the
                // listener for this id is attached only after bindAdHolder has seen a non-null
                // indexAdBean.
                int recommendType = indexAdBean.getRecommendType();
                String webLink = indexAdBean.getWebLink();
                if(!App.Quickly.isLogin(activity)){
                    ActivityNewLogin.startActivityToLogin(activity);
                    v.setEnabled(true);
                    return;
                }
                // Recommend type 5 opens the store page, 2 opens a web page and 6 opens the
                // red-packet page chosen by getRedPacketHd(): 1 gives url and 2 gives urlHas. Any
                // other type, or a red-packet state of 0, does nothing.
                if (recommendType == 5) {
                    YouzanStoreActivity.open(activity, webLink);
                } else if (recommendType == 2) { //  webUrl
                    WebDetailActivity.start(activity, webLink);
                } else if (recommendType == 6) { //hongbao
                    int redPacketHd = getRedPacketHd();
                    if (redPacketHd == 0) {

                    } else if (redPacketHd == 1) {
                        RedPackageActivity.start(activity, url,0);
                    } else if (redPacketHd == 2) {
                        RedPackageActivity.start(activity, urlHas,0);
                    }

                }
                break;
            case R.id.iv_close_ad:
            case R.id.ll_close_ad:
                // Collapses the item to a height of 1 raw pixel rather than 1 dp as setAdHeight
                // uses, and shows only the divider.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)adHolder.itemView.getLayoutParams();
                layoutParams.height = 1;
                layoutParams.bottomMargin = 0;
                adHolder.itemView.setLayoutParams(layoutParams);
                adHolder.ll.setVisibility(View.GONE);
                adHolder.ivClose.setVisibility(View.GONE);
                adHolder.llDivider.setVisibility(View.VISIBLE);
                int userId = App.Quickly.getUserId();
                // Remembers the close in three places: the session flag, the picture hash (only
                // when userId is 0 or more) and the SHOULD_SHOW_AD preference that bindAdHolder
                // reads. The fragment is then given the 65 dp height in pixels.
                shouldShowAd = false;
                if(userId >= 0){
                    String hashValue = StringHelper.HashHandler.getHashValue(indexAdBean.getActivityGraph(), StringHelper.HashHandler.HashMethod.sha1);
                    SharedPreUtils.setParam(activity, PIC_URL_KEY, hashValue);
                }
                SharedPreUtils.setParam(activity, SHOULD_SHOW_AD, false);
                cpHomeFragmetn.setTotalDy(DensityUtil.dip2px(65.0F));

                break;
            default:
                break;
        }
        v.setEnabled(true);
    }

    private void toQuYunDong() {
        MobclickAgentUtil.onEvent("1353");
        // Reads the link from clockModel, so bindClockHolder must have run first.
        String quYunDongWebLink = clockModel.getQuYunDongWebLink();
        WebDetailActivity.start(activity, quYunDongWebLink);
    }

    private void toVoteDetail(int position) {
        DynamicBean item = homeListModel.getTweetModel().getItem(position);
        // An out-of-range or missing item makes this a no-op.
        if (item == null) return;
        VoteDetailActivity.open(activity, item.getContentUrl(), item.getTId(), item.getUserId(), item.getTheme());
    }

    private void toPlayerDetail(int position) {
        // A missing item still opens the player screen, with user id 0.
        DynamicBean item = homeListModel.getTweetModel().getItem(position);
        int userId = 0;
        if (item != null) {
            userId = item.getUserId();
        }

        PlayerDetailActivity.start(activity, userId, 1);
    }

    /*
        创建赛事
     */
    private void createMatch() {
        // Rejects any main team id of 0 or less, then opens match creation for a result with
        // request code 2.
        if (App.Quickly.getMainTeamId() <= 0) {
            ToastUtils.showToast(activity, "您还没有球队喔");
            return;
        }
        Intent intent = new Intent(activity, CreateMatchActivity.class);
        activity.startActivityForResult(intent, 2);
    }

    private void toTeamDetail() {
        // Without a positive main team id the tap does nothing.
        if (App.Quickly.getMainTeamId() > 0) {
            MobclickAgentUtil.onEvent("1306");
            ActivityNewTeamInfo.openActivity(activity, App.Quickly.getMainTeamId());
        }
    }

    private void joinTeam() {
        MobclickAgentUtil.onEvent("1305");
        Intent intent = new Intent();
        intent.setClass(activity, SearchTeamActivity.class);
        activity.startActivity(intent);
    }

    private void createTeam() {
        Intent intent = new Intent(activity, CreateTeamActivity.class);
        // The action string is set on the intent for CreateTeamActivity to read.
        intent.setAction("apis/team/create");
        activity.startActivity(intent);
    }

    /*
        查看热门动态详情
     */
    private void toHotDynamicDetail(int position) {
        // Login-gated. Each extra is taken from the hot dynamic model at the same index, so the
        // id, user, image and content all describe one entry.
        if(!App.Quickly.isLogin(activity)){
            ActivityNewLogin.startActivityToLogin(activity);
            return;
        }
        MobclickAgentUtil.onEvent("1350");
        HotDynamicModel hotDynamicModel = homeListModel.getHotDynamicModel();
        Intent intent = new Intent();
        intent.setClass(activity, UserLeaderActivity.class);
        intent.putExtra("tweetId", hotDynamicModel.getDynamicId(position));
        intent.putExtra("from", UserLeaderActivity.FROM_DYNAMIC);
        intent.putExtra("toUserId", hotDynamicModel.getUserId(position));
        intent.putExtra("imgUrl", hotDynamicModel.getImageUrl(position));
        intent.putExtra("content", hotDynamicModel.getContent(position));
        intent.putExtra("contentUrl", hotDynamicModel.getContentUrl(position));
        activity.startActivity(intent);
    }

    private void toDiscussDetail() {
        MobclickAgentUtil.onEvent("1339");
        // The detail URL and the share URL are both built from the discussion's hot id; the title
        // and description are passed for sharing.
        DiscussModel discussModel = homeListModel.getDiscussModel();
        Intent intent = new Intent(activity, UserLeaderActivity.class);
        intent.putExtra("from", UserLeaderActivity.FROM_ROUND_TABLE);
        intent.putExtra("loadUrl", NetRequest.getDiscussDetailUrl(activity, discussModel.getHotId()));
        // sharePath
        intent.putExtra("shareUrl", NetRequest.getDiscussDetailShareUrl(activity, discussModel.getHotId()));
        // shareTitle
        intent.putExtra("shareTitle", discussModel.getTitle());
        // shareDesc
        intent.putExtra("shareDesc", discussModel.getDesc());
        activity.startActivity(intent);
    }

    private void clock() {
        // Without a clock model (clock holder not yet bound) the tap does nothing and no progress
        // indicator appears.
        if(clockModel == null){
            return;
        }
        ((BaseActivity) activity).setProgress(true);
        ((BaseActivity) activity).addNewRequest(NetRequest.netClock(activity, App.Quickly.getUserId(), new CommonResponseListener<ClockDaysBean>() {
            @Override
            protected void handleResponse(ClockDaysBean response) {
                ((BaseActivity) activity).setProgress(false);
                // Status -1 sends a logged-out user (user id -1) to login and anyone else to the
                // store; any other status shows the clock dialog. In both cases the clock data is
                // requested again so the day view updates.
                if(response.getStatus() == -1){
                    //前往球币商店
                    if(App.Quickly.getUserId() == -1){
                        ActivityNewLogin.startActivityToLogin(activity);
                    }else {
                        toQiuBi();
                    }
                }else {
                    MobclickAgentUtil.onEvent("1337");
                    mDialogClock = new DialogClock2(activity).show(response);
                }
                // The model returned here is discarded, so the clockModel field keeps the instance
                // from bindClockHolder while clockDaysListener refreshes the holder.
                homeListModel.getClockModel(clockDaysListener);
            }

            @Override
            protected void handleErr(VolleyError err, NetResponseCode code, String errMsg) {
                // On failure the progress indicator is hidden and a toast shown; the clock data is
                // not re-requested.
                Toast.makeText(activity, "网络访问失败", Toast.LENGTH_SHORT).show();
                ((BaseActivity) activity).setProgress(false);
            }
        }));
    }

    private void toQiuBi() {
        // Opens the store for the current main team id.
        MobclickAgentUtil.onEvent("1338");
        StoreActivity.open(activity, App.Quickly.getMainTeamId());
    }

    public String getHongbaoUrl() {
        return homeListModel.getHongbaoUrl();
    }

    public int getRedPacketHd() {
        return homeListModel.getRedPacketHd();
    }

    /**
     * PIC_URL_KEY stores the SHA-1 of the last closed ad picture URL; SHOULD_SHOW_AD stores
     * whether the ad row starts expanded.
     */
    private String PIC_URL_KEY = "pic_url_key_login";
    private String SHOULD_SHOW_AD = "show_id";
    /**
     * Requires a bound ad; callers should check hasBindAdHolder() first.
     */
    public int getRecommendType() {
        return indexAdBean.getRecommendType();
    }

    public boolean hasBindAdHolder() {
        return indexAdBean != null;
    }

    /**
     * True only while a guide shown by this presenter is still up: a dismissal wins over having
     * shown it, and a presenter that never showed the guide returns false.
     */
    public boolean isFirstShowGuide() {
        boolean isFirstShowGuide = (boolean) SharedPreUtils.getParam(activity, SHOW_GUIDE, false);
        if(hasDismissGuide) return false;
        if(hasShowGuide)
            return true;
        return false;
    }

    /**
     * guide is assigned only when initGuideView shows it, so call this only when
     * isFirstShowGuide() returns true.
     */
    public void dismissGuide() {
        guide.dismiss();
    }

}
