/*
 * Shows a football player's profile screen as the view half of a presenter pair: onCreate wraps
 * each section of the layout in a view-item helper and then hands control to
 * PresenterInfoActivity, which drives the screen through the IViewB and IViewPlayerInfo callbacks.
 * set(int) puts the sections into a blank placeholder state or switches the title-bar action, and
 * set(WrapperAdvanceUser) fills them from a loaded user. The to*, show* and dialog methods carry
 * out navigation and pop-ups that the presenter's shared click listener asks for. The user being
 * shown comes from the "userId" intent extra that both openActivity helpers set and getUserId
 * parses.
 */
package com.dralatro.module.user.view.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelPlayerData;
import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.code.space.ss.dralatro.model.wrapper.WrapperAdvanceUser;
import com.code.space.ss.dralatro.utilsclass.PositionUtil;
import com.dralatro.activity.BaseActivity;
import com.dralatro.activity.MyTeamListActivity;
import com.dralatro.activity.UserBigIcon;
import com.dralatro.activity.UserLeaderActivity;
import com.dralatro.activity.UserMatchListActivity;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.listener.PullToRefreshListener;
import com.dralatro.model.BeanItemDynamicRefresh;
import com.dralatro.module.dynamic.recommend.ActivityDynaList;
import com.dralatro.module.invitation.IViewB;
import com.dralatro.module.login.ActivityNewLogin;
import com.dralatro.module.user.view.activity.ChatActivity;
import com.dralatro.mvp.view.ViewItemFlatBar;
import com.dralatro.mvp.view.ViewItemFlatBarB;
import com.dralatro.mvp.view.ViewItemTitleBar;
import com.dralatro.utils.CheckUtils;
import com.dralatro.utils.DateUtil;
import com.dralatro.utils.DensityUtil;
import com.dralatro.utils.MobclickAgentUtil;
import com.dralatro.utils.SharedPreUtils;
import com.dralatro.view.CallBackScrollView;

import java.util.List;

public class ActivityNewPlayerInfo extends BaseActivity implements IViewB, IViewPlayerInfo {

    /**
     * Value callers may pass as the from argument of the longer openActivity overload.
     */
    public static final int FROM_MESSAGE_LIST = 1;

    /**
     * Helper wrappers around layout sections; each is built in onCreate from one view id, and all
     * must exist before the presenter calls set or setLisener.
     */
    ViewItemTitleBar        titleBar;
    ViewItemPlayerBaseInfo  baseInfo;
    ViewItemAlbumDisplay    albumDisplay;
    ViewItemFlatBar         personalMatch;
    ViewItemFlatBar         insurance;
    ViewItemFlatBar         inviteFriends;
    ViewItemFlatBar         activities;
    ViewItemFlatBarB        abilityTitle;
    ViewItemAbilityShape    abilityShape;
    ViewItemPlayerPerformance performance;

    /**
     * Button hidden by the placeholder state in set(-1) and made visible again once user data
     * arrives in set(WrapperAdvanceUser).
     */
    View               sendMessage;
    View               disableView;
    CallBackScrollView scrollContainer;
    PresenterInfoActivity presenter;

    /**
     * Year-filter popup, rebuilt on every toSelectYears call and kept here so dismisYear can close
     * it; null until the menu is first opened.
     */
    PopupWindow mYearMenu;

    /**
     * Starts the screen with only a user id; the id must be a decimal integer string or empty,
     * because getUserId parses it with Integer.parseInt.
     */
    public static void openActivity(Context context, String userId) {

        Intent in = new Intent();
        in.putExtra("userId", userId);
        in.setClass(context, ActivityNewPlayerInfo.class);
        context.startActivity(in);
    }

    /**
     * Richer start used with team and message context; of these extras the code here reads only
     * userId itself, the others stay on the intent.
     */
    public static void openActivity(Context mcontext, String userId, int teamId, int messageId, String addition, boolean firstOpen, int from) {
        Intent i = new Intent(mcontext, ActivityNewPlayerInfo.class);
        i.putExtra("userId", userId);
        i.putExtra("teamId", teamId);
        i.putExtra("messageId", messageId);
        i.putExtra("addition", addition);
        i.putExtra("firstOpen", firstOpen);
        i.putExtra("from", from);
        mcontext.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up below, or findViewById returns null and the
        // wrappers fail.
        setContentView(R.layout.fragment_new_player_info);

        // The activity is passed twice, as the context and as the view interface.
        presenter = new PresenterInfoActivity(this, this);

        disableView = findViewById(R.id.player_info_double_bar_bot);

        sendMessage = findViewById(R.id.say_btn);

        titleBar = new ViewItemTitleBar(findViewById(R.id.player_info_title_bar));

        baseInfo = new ViewItemPlayerBaseInfo(findViewById(R.id.item_new_player_base_info));

        albumDisplay = new ViewItemAlbumDisplay(findViewById(R.id.item_new_player_base_album));

        personalMatch = new ViewItemFlatBar(findViewById(R.id.item_new_player_personal_match));

        insurance = new ViewItemFlatBar(findViewById(R.id.item_new_player_insurance));

        inviteFriends = new ViewItemFlatBar(findViewById(R.id.player_info_invite_friend));

        activities = new ViewItemFlatBar(findViewById(R.id.player_info_active));

        abilityTitle = new ViewItemFlatBarB(findViewById(R.id.player_info_ability_title));

        abilityShape = new ViewItemAbilityShape(findViewById(R.id.player_info_ability_shape));

        performance = new ViewItemPlayerPerformance(findViewById(R.id.player_info_perfomance));

        scrollContainer = (CallBackScrollView) findViewById(R.id.player_info_scrll_container);



        // Called last so every view wrapper and field above already exists when the presenter
        // starts calling back into this view.
        presenter.onCreate();

    }

    /**
     * Mode switch from the presenter: -1 resets every section to a blank placeholder, 0, 1 and 2
     * only change the title-bar action, and any other value leaves the screen untouched.
     */
    @Override
    public void set(int len) {
        if (len == -1) {
            sendMessage.setVisibility(View.GONE);
            disableView.setVisibility(View.GONE);
            titleBar.set("球员资料", "邀请入队", 0, 0, 0);
            // Title bar starts fully transparent; setTitleBackGroundAlpha changes it later from
            // the scroll callback path.
            titleBar.setBackGroundAlpha(0f);

            baseInfo.set(R.drawable.icon_player_att_nagtive, View.INVISIBLE);
            baseInfo.setStarCardVisibility(View.GONE);


            albumDisplay.setTitle("个人动态", "", 0, View.INVISIBLE, 0);
            albumDisplay.setVisibility(View.GONE);
            albumDisplay.set(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE );

            personalMatch.set("所属球队", R.drawable.icon_personal_team, 0, 0, 0);
            insurance.set("个人日程", R.drawable.icon_new_personal_plan, 0, 0, 0);

            inviteFriends.setVisibility(View.GONE);
            activities.setVisibility(View.GONE);

            abilityTitle.set("个人能力", "设置", 0, View.INVISIBLE, View.INVISIBLE);
            abilityShape.set("能力模型");
            // Draws the ability shape with all six values at zero and a label size of 10sp
            // converted to pixels.
            abilityShape.set( DensityUtil.sp2px(10f) ,0,0,0,0,0,0);

            performance.setTitle("个人数据", "全部", R.drawable.icon_new_arrow_bot, 0, 0, 0);


        } else if (len == 0) {
            // Same as the other title modes except the last argument is View.INVISIBLE instead of
            // 0 (View.VISIBLE), so no action text is offered.
            titleBar.set("球员资料", "", 0, 0, View.INVISIBLE);
        } else if (len == 1) {
            titleBar.set("球员资料", "邀请入队", 0, 0, 0);
        } else if (len == 2) {
            titleBar.set("球员资料", "管理", 0, 0, 0);
        }
    }

    /**
     * A single click listener serves every section, so it must tell clicks apart by view id.
     */
    @Override
    public void setLisener(View.OnClickListener clickListener, PullToRefreshListener refreshListener, OnItemClickResponse response) {
        titleBar.setListener(clickListener);

        baseInfo.setListener(clickListener);
        baseInfo.setListener(clickListener);

        albumDisplay.setListener(clickListener);

        personalMatch.setListener(clickListener);
        insurance.setListener(clickListener);
        abilityTitle.setListener(clickListener);
        abilityShape.setListner(clickListener);
        performance.setListener(clickListener);

        sendMessage.setOnClickListener(clickListener);
    }

    @Override
    public void setOnScrollListener(CallBackScrollView.OnScrollListener onScrollListener) {
        scrollContainer.setOnScrollListener(onScrollListener);
    }

    @Override
    public void setTitleBackGroundAlpha(float i) {
        titleBar.setBackGroundAlpha(i);
    }

    /**
     * Fills every section from the loaded user; when the wrapper holds no user data it returns at
     * once and the placeholder state from set(-1) stays on screen.
     */
    @Override
    public void set(final WrapperAdvanceUser list) {

        ModelUsers user = list.getData();

        if (user == null) {
            return;
        }

        // A follow flag of 1 shows the same attention icon as the placeholder, any other value
        // shows the active one; the message button becomes visible in both cases.
        if (list.getIsFollow() == 1) {
            baseInfo.set(R.drawable.icon_player_att_nagtive, View.INVISIBLE);
            sendMessage.setVisibility(View.VISIBLE);
        } else {
            baseInfo.set(R.drawable.icon_player_att_active, View.INVISIBLE);
            sendMessage.setVisibility(View.VISIBLE);
        }

        // BMI uses height in centimetres converted to metres, for example 175 cm and 70 kg gives
        // 70 / 1.75² ≈ 22.857, shown as "22.9"; a zero height or weight skips the division and
        // shows "0.0".
        double bmi = 0;
        if (user.getUserHeight() != 0 && user.getUserWeight() != 0) {
            double height = user.getUserHeight() / 100.0F;
            bmi = user.getUserWeight() / Math.pow(height, 2);
        }

        // The value passed on for the main team is its image field, or an empty string when the
        // user has no main team.
        String teamName = (user.getTeamUserBelongToMainTeamInstance() == null ? "" : user.getTeamUserBelongToMainTeamInstance().getTeamImage());

        baseInfo.set(
                this,
                teamName,
                user.getUserImage(),
                CheckUtils.checkName(user.getUserName(), ""),
                CheckUtils.checkArea(this, user.getUserAreaId(), ""),
                CheckUtils.checkName(user.getUserSignature(), ""),
                CheckUtils.checkAge(DateUtil.getAgeByBirthday(user.getUserBirthday())),
                PositionUtil.getPositionEnglishName(user.getPosition()),
                String.format("%.2f", user.getUserHeight() / 100.F),
                "" + user.getUserWeight(),
                String.format("%.1f", bmi),
                "" + list.getFollowerCount(),
                "" + list.getFolloweeCount(),
                user.getUserGender() == 1 ? R.drawable.icon_user_male : R.drawable.icon_user_female);

        albumDisplay.setTitle("个人动态", "", 0, View.INVISIBLE, 0);
        // The album section is shown only when there is at least one recent dynamic; otherwise it
        // is hidden.
        if (list.getLatestTinklingses() != null && list.getLatestTinklingses().size() > 0) {
            albumDisplay.setVisibility(View.VISIBLE);
            albumDisplay.showEmptyView(false, "");

            final List <BeanItemDynamicRefresh> dynamics = list.getLatestTinklingses();

            // Fills up to four thumbnail slots in list order, each URL with "_200" appended; slots
            // past the list size stay null, for example two dynamics leave urls[2] and urls[3]
            // null.
            String[] urls = new String[4];
            for (int i = 0; i < dynamics.size() && i < urls.length; i++) {
                urls[i] = dynamics.get(i).getImgUrl() + "_200";
            }

            albumDisplay.set(this, urls[0], urls[1], urls[2], urls[3], "", null);
            // Slot listener i opens dynamic i when the list has more than i entries and otherwise
            // falls back to toPublishPhoto; the list is captured as a final local so the listeners
            // see the same list the thumbnails came from.
            albumDisplay.setItemClickListener(new View.OnClickListener() {
                                                  @Override
                                                  public void onClick(View v) {
                                                      if (dynamics.size() > 0) {
                                                          toDynaDetail(dynamics.get(0));
                                                      } else {
                                                          toPublishPhoto();
                                                      }
                                                  }
                                              },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dynamics.size() > 1) {
                                toDynaDetail(dynamics.get(1));
                            } else {
                                toPublishPhoto();
                            }
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dynamics.size() > 2) {
                                toDynaDetail(dynamics.get(2));
                            } else {
                                toPublishPhoto();
                            }
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dynamics.size() > 3) {
                                toDynaDetail(dynamics.get(3));
                            } else {
                                toPublishPhoto();
                            }
                        }
                    });

        } else {
            albumDisplay.setVisibility(View.GONE);
        }

        //设置了 能力模型
        if (user.getCapacityModelSet() == 1) {
            abilityShape.set("能力模型");
            abilityShape.set(DensityUtil.sp2px(10f), user.getShoot(), user.getPassBall(), user.getDribble(),
                    user.getBody(), user.getConsciousness(), user.getDefense());
        } else {
            abilityShape.set("能力模型（未设置）");
            abilityShape.set(DensityUtil.sp2px(10f), 60, 60, 60, 60, 60, 60);
        }

        // Shows the badge when the gas-gathering value is above 100.
        if(user.getGasGathering() > 100)
        {
            baseInfo.showAddV(true);
        }
        else
            baseInfo.showAddV(false);


        // Performance figures are updated only when player data is present; otherwise that section
        // keeps whatever it showed before.
        ModelPlayerData modelPlayerData = list.getPlayerData();//球员 比赛 相关数据
        if (modelPlayerData != null) {

            int mFMatchSumAssists = modelPlayerData.getAssists();
            int mFMatchSumGoals = modelPlayerData.getGoalCount();
            int mFMatchSumYellowCard = modelPlayerData.getYellowCard();
            int mFMatchSumRedCard = modelPlayerData.getRedCard();

            performance.set(
                    mFMatchSumAssists + "",
                    mFMatchSumGoals + "",
                    mFMatchSumYellowCard + "",
                    mFMatchSumRedCard + "",
                    list.getMainTeamAttendCount(),
                    list.getMainTeamMatchCount(),
                    list.getMainTeamSignupCount());
        }

        // Re-reads the user and, when it is non-null, sets the badge again with 100 inclusive, so
        // this later call decides the final badge state; a value of exactly 100 ends up shown.
        ModelUsers data = list.getData();
        if (data != null) {

            if (data.getGasGathering() >= 100) {
                baseInfo.showAddV(true);
            } else {
                baseInfo.showAddV(false);
            }
        }
    }

    /**
     * Opens the detail screen for one dynamic. The image passed is the first comma-separated entry
     * of its image URL, for example "a.jpg,b.jpg" gives "a.jpg"; if the URL is null or that entry
     * is empty, the video screenshot URL is sent instead.
     */
    public void toDynaDetail(BeanItemDynamicRefresh beanItemListDynamic) {

        Intent intent = new Intent();
        intent.setClass(getContext(), UserLeaderActivity.class);
        intent.putExtra("tweetId", beanItemListDynamic.getTId());
        intent.putExtra("from", UserLeaderActivity.FROM_DYNAMIC);
        intent.putExtra("toUserId", beanItemListDynamic.getUserId());
        //传递图片地址过去
        String url = beanItemListDynamic.getImgUrl() == null ? "" : beanItemListDynamic.getImgUrl().split(",")[0];
        intent.putExtra("imgUrl", TextUtils.isEmpty(url) ? beanItemListDynamic.getVideoScreenshotUrl() : url);
        intent.putExtra("content", beanItemListDynamic.getContent());
        intent.putExtra("contentUrl", beanItemListDynamic.getContentUrl());
        getContext().startActivity(intent);
    }

    @Override
    public void toPublishPhoto() {

    }

    /**
     * Returns -1 when the userId extra is missing or empty; a non-numeric value makes
     * Integer.parseInt throw NumberFormatException.
     */
    @Override
    public int getUserId() {
        return !TextUtils.isEmpty(getIntent().getStringExtra("userId")) ? Integer.parseInt(getIntent().getStringExtra("userId")) : -1;
    }

    /**
     * A current user id of -1 sends the viewer to the login screen instead of the personal
     * dynamics list.
     */
    @Override
    public void toAlbum(int userId) {
        if (App.Quickly.getUserId() == -1) {
            ActivityNewLogin.startActivityToLogin(this);
        } else {
            ActivityDynaList.openActivity(this, "personal", String.valueOf(userId));
        }
    }

    /**
     * Uses the same -1 login check, then opens the match list restricted to past matches for the
     * given user.
     */
    @Override
    public void toSchedule(boolean takePart, int userId) {

        if (App.Quickly.getUserId() == -1) {
            ActivityNewLogin.startActivityToLogin(this);
        } else {
            Intent i = new Intent(this, UserMatchListActivity.class);
            i.putExtra("onlyHistory", true);
            i.putExtra("userId", userId);
            startActivity(i);
        }
    }

    /**
     * Builds a fresh popup on each call and stores it in mYearMenu; every year item and the "all"
     * item share the caller's listener, so it must tell them apart by view id.
     */
    @Override
    public void toSelectYears(View v, View.OnClickListener onClickListener) {
        View menuView = LayoutInflater.from(this).inflate(R.layout.menu_match_year_select, null);
        mYearMenu = new PopupWindow(this);
        mYearMenu.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mYearMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mYearMenu.setOutsideTouchable(true);
        // Focusable plus outside-touchable lets a tap outside the popup dismiss it.
        mYearMenu.setFocusable(true);
        mYearMenu.setContentView(menuView);

        menuView.findViewById(R.id.year_2018).setOnClickListener(onClickListener);
        menuView.findViewById(R.id.year_2019).setOnClickListener(onClickListener);
        menuView.findViewById(R.id.year_2015).setOnClickListener(onClickListener);
        menuView.findViewById(R.id.year_2016).setOnClickListener(onClickListener);
        menuView.findViewById(R.id.year_2017).setOnClickListener(onClickListener);
        menuView.findViewById(R.id.year_all).setOnClickListener(onClickListener);
        // The overload that takes a gravity exists only from API 19, so older devices use the
        // three-argument form; both anchor under the performance title, shifted right by screen
        // width minus 120dp.
        if (Build.VERSION.SDK_INT >= 19) {
            mYearMenu.showAsDropDown(performance.getTitleView(), (int) (DensityUtil.DIM_SCREEN_WIDTH - DensityUtil.dip2px(120)), 0, Gravity.BOTTOM);
        } else {
            mYearMenu.showAsDropDown(performance.getTitleView(), (int) (DensityUtil.DIM_SCREEN_WIDTH - DensityUtil.dip2px(120)), 0);
        }
    }

    /**
     * Records an analytics event, then opens ChatActivity with the given user's id.
     */
    @Override
    public void toSetAbility(ModelUsers user) {
        MobclickAgentUtil.onEvent("1167");
        ChatActivity.start(this, user.getUsersId());
    }

    @Override
    public void toBigAvatar(String url) {
        UserBigIcon.startThis(this, url);
    }

    /**
     * Mirrors the follow flag handling in set(WrapperAdvanceUser): "1" picks the same icon as a
     * follow flag of 1, and any other value, null included, picks the active one.
     */
    @Override
    public void toAction(String focus) {
        baseInfo.set(
                TextUtils.equals(focus, "1") ? R.drawable.icon_player_att_nagtive : R.drawable.icon_player_att_active,
                View.INVISIBLE);
    }

    @Override
    public void toSetting() {

    }

    @Override
    public void toActivities() {

    }

    @Override
    public void toOrderForm() {
    }

    @Override
    public void toInviteFriend() {
    }

    @Override
    public void toAccount() {

    }

    /**
     * Updates the performance notice text even when no popup exists; the null check covers a call
     * made before toSelectYears ever ran.
     */
    @Override
    public void dismisYear(String text) {
        performance.setNotice(text);
        if (mYearMenu != null) {
            mYearMenu.dismiss();
        }
    }

    @Override
    public void toPlayerTeams(int userId) {
        Intent i = new Intent();
        i.putExtra("userId", userId);
        i.setClass(this, MyTeamListActivity.class);
        startActivity(i);
    }

    /**
     * The listener receives the tapped item's index: 0 for invite and 1 for cancel.
     */
    @Override
    public void toInviteDialog(DialogInterface.OnClickListener onClickListener) {
        String[] items = new String[]{"邀请入队", "取消"};
        new AlertDialog.Builder(this, android.R.style.Theme_Holo_Panel).setItems(items, onClickListener).show();
    }

    /**
     * Item indices passed to the listener are 0 for handing over the captain armband, 1 for
     * removing from the team and 2 for cancel.
     */
    @Override
    public void toManageDialog(final DialogInterface.OnClickListener onClickListener) {
        String[] items = new String[]{"移交队长袖标", "移出球队", "取消"};
        new AlertDialog.Builder(this, android.R.style.Theme_Holo_Panel).setItems(items, onClickListener).show();
    }

    @Override
    public void showCardDialog() {

    }

    /**
     * Unlike toAlbum and toSchedule, the login check here goes through App.Quickly.isLogin rather
     * than comparing the user id with -1.
     */
    @Override
    public void toFans(int userId) {
        if (App.Quickly.isLogin(this)) {
            ActivityFans.openActivity(this, userId);
        } else {
            ActivityNewLogin.startActivityToLogin(this);
        }

    }

    @Override
    public void showTeamIcon(boolean isShow) {

    }

    @Override
    public void showPlayerInfoDialog(View view, int userId) {

    }

    /**
     * Shows nothing and stores nothing when the text is null or empty; otherwise the text is saved
     * under the "addition" preference key before the dialog appears.
     */
    @Override
    public void showReasonDialog(String addition) {
        if (addition == null || TextUtils.isEmpty(addition)) {
            return;
        }
        SharedPreUtils.setParam(getApplicationContext(), "addition", addition);
        // The full-screen translucent dialog closes only through its confirm button listener
        // below.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_reason);
        TextView text = (TextView) dialog.findViewById(R.id.dialog_reason_text);
        text.setText(addition);
        dialog.findViewById(R.id.dialog_reason_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Reveals the join-team bar and gives the agree and refuse buttons the same listener, which
     * must tell them apart by view id.
     */
    @Override
    public void showAgreeButton(View.OnClickListener onClickListener) {
        findViewById(R.id.join_team_linear).setVisibility(View.VISIBLE);
        findViewById(R.id.agree).setOnClickListener(onClickListener);
        findViewById(R.id.refused).setOnClickListener(onClickListener);
    }

    @Override
    public void setTitleButtonVisibility(int visibility) {
        titleBar.setActionTextVisibility(visibility);
    }
    /**
     * Returns the activity itself; toDynaDetail uses it to start the detail screen.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
