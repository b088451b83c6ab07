/*
 * Shows the signed-in player's own profile page as a fragment that takes orders from a presenter.
 * onCreateView inflates the layout and builds a PresenterPlayerInfo, passing the fragment for both
 * arguments. onViewCreated wraps each section of the layout in a view-item helper and only then
 * calls presenter.onCreate, because the presenter's callbacks write to those helper fields. From
 * then on the presenter drives the page: it wires clicks through setLisener, applies the default
 * layout through set(int), fills user data through set(WrapperAdvanceUser), and opens screens
 * through the to* methods, most of which send a signed-out user to the login screen instead. User
 * events 17 and 20 rerun presenter.onCreate to reload the page.
 */
package com.dralatro.module.user.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.base.ModelPlayerData;
import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.code.space.ss.dralatro.model.wrapper.WrapperAdvanceUser;
import com.dralatro.activity.BaseActivity;
import com.dralatro.activity.FoundAttActivity;
import com.dralatro.activity.PersonalInformationEditActivity;
import com.dralatro.activity.PublishPhotoActivity;
import com.dralatro.activity.SettingMenusActivity;
import com.dralatro.activity.UserBigIcon;
import com.dralatro.activity.UserLeaderActivity;
import com.dralatro.activity.UserMatchListActivity;
import com.dralatro.dialog.DialogLoadingSimpleStyle;
import com.dralatro.dialog.PlayerInfoPopupWindow;
import com.dralatro.fragment.BaseFragment;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.listener.PullToRefreshListener;
import com.dralatro.model.BeanItemDynamicRefresh;
import com.dralatro.module.dynamic.recommend.ActivityDynaList;
import com.dralatro.module.invitation.ActivityInvitation;
import com.dralatro.module.invitation.IViewB;
import com.dralatro.module.login.ActivityNewLogin;
import com.dralatro.module.pay.PersonAccountActivity;
import com.dralatro.module.user.playerstarcard.ActivityEditStarCard;
import com.dralatro.module.user.starcard.acivity.BallStarCardActivity;
import com.dralatro.mvp.view.ViewItemFlatBar;
import com.dralatro.mvp.view.ViewItemFlatBarB;
import com.dralatro.mvp.view.ViewItemTitleBar;
import com.dralatro.utils.BitmapUtil;
import com.dralatro.utils.CheckUtils;
import com.dralatro.utils.DensityUtil;
import com.dralatro.utils.MobclickAgentUtil;
import com.dralatro.utils.ShareUtil;
import com.dralatro.utils.SharedPreUtils;
import com.dralatro.utils.UserEvent;
import com.dralatro.view.CallBackScrollView;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class FragmentNewPlayer extends BaseFragment implements IViewB, IViewPlayerInfo {

    /**
     * Created in onCreateView, so it is still null before that; onUserEvent checks for this.
     */
    PresenterPlayerInfo presenter;
    View rootView;
    ViewItemTitleBar titleBar;
    ViewItemPlayerBaseInfo baseInfo;
    ViewItemAlbumDisplay albumDisplay;
    ViewItemFlatBar personalMatch;
    ViewItemFlatBar insurance;
    ViewItemFlatBar inviteFriends;
    ViewItemFlatBar activities;
    ViewItemFlatBarB abilityTitle;
    ViewItemAbilityShape abilityShape;
    ViewItemPlayerPerformance performance;
    CallBackScrollView scrollContainer;
    /**
     * Replaced by a new popup on every toSelectYears call; dismisYear closes whichever popup was
     * created last.
     */
    PopupWindow mYearMenu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_new_player_info, container, false);

        // presenter.onCreate is deliberately not called here; it waits until onViewCreated has
        // assigned the view-item fields.
        presenter = new PresenterPlayerInfo(this, this);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each helper wraps the sub-view found by id under rootView. All of them must be assigned
        // before presenter.onCreate runs at the end of this method.
        titleBar = new ViewItemTitleBar(rootView.findViewById(R.id.player_info_title_bar));
        baseInfo = new ViewItemPlayerBaseInfo(rootView.findViewById(R.id.item_new_player_base_info));
        albumDisplay = new ViewItemAlbumDisplay(rootView.findViewById(R.id.item_new_player_base_album));
        personalMatch = new ViewItemFlatBar(rootView.findViewById(R.id.item_new_player_personal_match));
        insurance = new ViewItemFlatBar(rootView.findViewById(R.id.item_new_player_insurance));
        inviteFriends = new ViewItemFlatBar(rootView.findViewById(R.id.player_info_invite_friend));
        activities = new ViewItemFlatBar(rootView.findViewById(R.id.player_info_active));
        abilityTitle = new ViewItemFlatBarB(rootView.findViewById(R.id.player_info_ability_title));
        abilityShape = new ViewItemAbilityShape(rootView.findViewById(R.id.player_info_ability_shape));
        performance = new ViewItemPlayerPerformance(rootView.findViewById(R.id.player_info_perfomance));
        scrollContainer = (CallBackScrollView) rootView.findViewById(R.id.player_info_scrll_container);

        // Last step, so every presenter callback finds its view items already bound.
        presenter.onCreate();
    }

    @Override
    public void setLisener(View.OnClickListener viewLisener, PullToRefreshListener refreshListener,
                           OnItemClickResponse itemResponse) {

        // One listener is shared by every section, so that listener has to tell the clicks apart
        // by itself.
        titleBar.setListener(viewLisener);
        baseInfo.setListener(viewLisener);
        baseInfo.setListener(viewLisener);
        albumDisplay.setListener(viewLisener);
        personalMatch.setListener(viewLisener);
        insurance.setListener(viewLisener);
        inviteFriends.setListener(viewLisener);
        activities.setListener(viewLisener);
        abilityTitle.setListener(viewLisener);
        abilityShape.setListner(viewLisener);
        performance.setListener(viewLisener);

    }

    /**
     * Only role -1 sets up a layout. Any other value leaves the sections as the layout XML defines
     * them.
     */
    @Override
    public void set(int role) {

        if (role == -1 ) {

            titleBar.set("我", R.drawable.icon_options, View.INVISIBLE, View.VISIBLE, View.VISIBLE);
            baseInfo.set(R.drawable.icon_persinal_edit, View.INVISIBLE);
            albumDisplay.setTitle("个人动态/集锦", "", View.VISIBLE, View.INVISIBLE, View.VISIBLE);
            albumDisplay.showEmptyView(true, "拍几张照片\n开始记录我的足球生活");
            albumDisplay.set(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
            personalMatch.set("个人日程", R.drawable.icon_new_personal_plan, View.VISIBLE, View.VISIBLE, View.VISIBLE);
            insurance.set("我的订单", R.drawable.icon_new_insurance, View.VISIBLE, View.VISIBLE, View.VISIBLE);
            inviteFriends.set("推荐给球友", R.drawable.icon_individual_invitation, View.VISIBLE, View.VISIBLE, View.VISIBLE);
            activities.set("邀请队长赢大奖", R.drawable.icon_individual_guide, View.VISIBLE, View.VISIBLE, View.VISIBLE);
            activities.setVisibility(View.GONE);
            abilityTitle.set("个人能力", "设置", View.VISIBLE, View.VISIBLE, View.VISIBLE);
            abilityShape.set("我的能力模型");

            // The first argument is 10sp converted to pixels, the same value that
            // set(WrapperAdvanceUser) passes. The six zero scores stay until user data arrives.
            abilityShape.set(DensityUtil.sp2px(10),0,0,0,0,0,0);

            performance.setTitle("个人数据", "全部", R.drawable.icon_new_arrow_bot, View.VISIBLE, View.VISIBLE, View.VISIBLE);

            // The preference defaults to true when it is absent, so the new-tag shows until
            // toActivities stores false.
            boolean showInviteTag = (boolean) SharedPreUtils.getParam(getActivity(), "showInviteLeaderTag", true);
            activities.showNewTag(showInviteTag);

        }
    }

    @Override
    public void setProgress(boolean visible) {
        // getActivity() is null while the fragment is detached. The cast assumes the host activity
        // extends BaseActivity.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).setProgress(visible);
        }
    }

    @Override
    public void setProgress(boolean visible, String msg) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).setProgress(visible, msg);
        }
    }

    @Override
    public void onUserEvent(UserEvent event) {
        super.onUserEvent(event);

        // Event codes 17 and 20 both reload the page by restarting the presenter. The null check
        // covers events that arrive before onCreateView.
        if (17 == event.what ||

                20 == event.what) {
            if (presenter != null) {
                presenter.onCreate();
            }
        }
    }

    @Override
    public void setOnScrollListener(CallBackScrollView.OnScrollListener listener) {

        // scrollContainer is assigned in onViewCreated, so this only works after that point.
        scrollContainer.setOnScrollListener(listener);
    }

    @Override
    public void setTitleBackGroundAlpha(float alpha) {
        titleBar.setBackGroundAlpha(alpha);
    }

    @Override
    public void set(WrapperAdvanceUser data) {
        // A null user returns at once, leaving whatever the page showed before untouched.
        final ModelUsers user = data.getData();
        if (user == null) {
            return;
        }
        // Shows the profile-completion icon when the name or phone is empty, the birthday is null,
        // or height or weight is 0. Otherwise it shows the normal edit icon.
        if (TextUtils.isEmpty(user.getUserName()) || TextUtils.isEmpty(user.getTelphone()) || user.getUserBirthday() == null || user.getUserHeight() == 0 || user.getUserWeight() == 0) {
            baseInfo.set(R.drawable.icon_perfect_player_info, View.INVISIBLE);
        } else {
            baseInfo.set(R.drawable.icon_persinal_edit, View.INVISIBLE);
        }
        // Stays 0 unless both height and weight are set.
        double bmi = 0;
        if (user.getUserHeight() != 0 && user.getUserWeight() != 0) {
            // Height is held in centimetres and weight in kilograms. For example, 70 kg and 175 cm
            // give 70 / 1.75² = 70 / 3.0625 ≈ 22.86, which the %.1f format below shows as "22.9".
            bmi = (user.getUserWeight() *1.0 / Math.pow((user.getUserHeight() / 100f), 2));
        }

        Log.e("user_position",""+ user.getPosition());
        String icon = "";
        // With no main team the team icon URL is passed as an empty string.
        if (user.getTeamUserBelongToMainTeamInstance() == null) {
            icon = "";
        } else {
            icon = user.getTeamUserBelongToMainTeamInstance().getTeamImage();
        }

        // Height is shown in metres with two decimals, so 175 becomes "1.75". A gender value of 1
        // picks the male icon; any other value picks the female icon.
        baseInfo.set(getActivity(), icon, user.getUserImage(),
                CheckUtils.checkName(user.getUserName(), ""),
                CheckUtils.checkArea(getActivity(), user.getUserAreaId(),"", "未设置"),
                CheckUtils.checkName(user.getUserSignature(), ""),
                CheckUtils.checkAge(user.getUserBirthday() , "未设置"),
                CheckUtils.checkPositionName(user.getPosition(), "未设置"),
                CheckUtils.checkUnit(String.format("%.2f",user.getUserHeight()/100f), "m", "未设置"),
                CheckUtils.checkUnit(""+user.getUserWeight(), "kg", "未设置"),
                CheckUtils.checkUnit(String.format("%.1f",bmi), "", "未设置"),
                data.getFollowerCount()+"", data.getFolloweeCount()+"",
                user.getUserGender() == 1 ? R.drawable.icon_user_male : R.drawable.icon_user_female);

        // 显示最新动态的图片
        albumDisplay.setTitle("个人动态/集锦", "", View.VISIBLE, View.INVISIBLE, View.VISIBLE);
        // A null or empty list shows the empty view instead.
        if (data.getLatestTinklingses() != null && data.getLatestTinklingses().size() > 0) {
            albumDisplay.showEmptyView(false, "");
            final List<BeanItemDynamicRefresh> dynas = data.getLatestTinklingses();
            // There are four thumbnail slots. With fewer than four items the remaining entries
            // stay null, and the loop stops at whichever size is smaller.
            String[] imageUrls = new String[4];

            for (int i = 0; i < dynas.size() && i < imageUrls.length; i++) {
                imageUrls[i] = dynas.get(i).getImgUrl() + "_200";
            }
            // The last listener opens the photo publisher.
            albumDisplay.set(getActivity(), imageUrls[0], imageUrls[1], imageUrls[2], imageUrls[3], "拍几张照片\n开始记录我的足球生活", new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toPublishPhoto();
                }
            });

            // There is one listener per tile, in order. Tile i opens item i when the list has more
            // than i entries, and otherwise falls back to the photo publisher.
            albumDisplay.setItemClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dynas.size() > 0) {
                        toDynaDetail(dynas.get(0));
                    } else {
                        toPublishPhoto();
                    }
                }
            }, new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dynas.size() > 1) {
                        toDynaDetail(dynas.get(1));
                    } else {
                        toPublishPhoto();
                    }
                }
            }, new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dynas.size() > 2) {
                        toDynaDetail(dynas.get(2));
                    } else {
                        toPublishPhoto();
                    }
                }
            }, new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dynas.size() > 3) {
                        toDynaDetail(dynas.get(3));
                    } else {
                        toPublishPhoto();
                    }
                }
            });
        } else {
            albumDisplay.showEmptyView(true, "拍几张照片\n开始记录我的足球生活");
        }

        // 能力模型设置
        if (user.getCapacityModelSet() == 1) {
            abilityShape.set("我的能力模型");

            abilityShape.set(DensityUtil.sp2px(10), user.getShoot(), user.getPassBall(), user.getDribble(), user.getBody(), user.getConsciousness(), user.getDefense());
        } else {
            abilityShape.set("我的能力模型（未设置）");
            abilityShape.set(DensityUtil.sp2px(10), 60, 60, 60, 60, 60, 60);
        }



        // Performance numbers are updated only when player data is present; otherwise the section
        // keeps its previous values.
        ModelPlayerData modelPlayerData = data.getPlayerData();
        if (modelPlayerData != null) {
            int assist = modelPlayerData.getAssists();
            int goal = modelPlayerData.getGoalCount();
            int yellowCard = modelPlayerData.getYellowCard();
            int redCard = modelPlayerData.getRedCard();
            performance.set(assist + "", goal + "", yellowCard + "", redCard + "",
                    data.getMainTeamAttendCount(), data.getMainTeamMatchCount(), data.getMainTeamSignupCount());
        }

        // This is the same object as user above, which was already checked for null. The V badge
        // appears at 100 or more: 99 hides it and 100 shows it.
        ModelUsers modelUsers = data.getData();
        if (modelUsers != null) {
            if (modelUsers.getGasGathering() >= 100) {
                baseInfo.showAddV(true);
            } else {
                baseInfo.showAddV(false);
            }
        }

    }

    /**
     * Opens UserLeaderActivity for one item and passes the tweet id, the author's id, content, and
     * a preview image.
     */
    public void toDynaDetail(BeanItemDynamicRefresh data) {
        MobclickAgentUtil.onEvent("2011");
        Intent intent = new Intent();
        intent.setClass(getContext(), UserLeaderActivity.class);
        intent.putExtra("tweetId", data.getTId());
        intent.putExtra("from", UserLeaderActivity.FROM_DYNAMIC);
        intent.putExtra("toUserId", data.getUserId());

        // Keeps only the first comma-separated entry, so "a.jpg,b.jpg" becomes "a.jpg". A null or
        // empty image falls back to the video screenshot URL.
        String imgUrl = data.getImgUrl() == null ? "" : data.getImgUrl().split(",")[0];
        imgUrl = TextUtils.isEmpty(imgUrl) ? data.getVideoScreenshotUrl() : imgUrl;

        intent.putExtra("imgUrl",imgUrl);
        intent.putExtra("content",data.getContent());
        intent.putExtra("contentUrl",data.getContentUrl());
        getContext().startActivity(intent);
    }

    @Override
    public int getUserId() {
        // Other methods here treat -1 from this id as signed out.
        return App.Quickly.getUserId();
    }

    @Override
    public void toAlbum(int from) {

        // Unlike most methods here, this one tests the id for -1 rather than calling isLogin.
        if (App.Quickly.getUserId() == -1) {
            ActivityNewLogin.startActivityToLogin(getActivity());
        } else {

            ActivityDynaList.openActivity(getActivity(), "personal", String.valueOf(App.Quickly.getUserId()),true);
        }
    }

    @Override
    public void toSchedule(boolean upcoming, int from) {
        // Logged whether or not the user is signed in, before the login check.
        MobclickAgentUtil.onEvent("5003");
        if (App.Quickly.getUserId() == -1) {
            ActivityNewLogin.startActivityToLogin(getActivity());
        } else {
            Intent intent = new Intent(getActivity(), UserMatchListActivity.class);
            // Passes false, so the list is not limited to past matches.
            intent.putExtra("onlyHistory", false);
            intent.putExtra("userId", App.Quickly.getUserId());
            startActivity(intent);
        }

    }

    @Override
    public void toPlayerTeams(int role) {

    }

    @Override
    public void toOrderForm() {
        if(App.Quickly.isLogin(getContext())){
            // Logged only for signed-in users.
            MobclickAgentUtil.onEvent("5004");
            OrderListActivity.open(getActivity());
        } else {
            ActivityNewLogin.startActivityToLogin(getContext());
        }
    }

    @Override
    public void toInviteFriend() {
        MobclickAgentUtil.onEvent("5005");
        //邀请好友
        ShareUtil.shareApp(getActivity());
    }

    @Override
    public void toActivities() {
        if (App.Quickly.isLogin(getContext())) {
            // Clears the stored flag as well as the visible tag, so set(int) will not show the tag
            // again on later loads.
            SharedPreUtils.setParam(getActivity(), "showInviteLeaderTag", false);
            activities.showNewTag(false);
            ActivityInvitation.openActivity(getActivity());
        } else {
            ActivityNewLogin.startActivityToLogin(getContext());
        }
    }

    @Override
    public void toSelectYears(View ancher, View.OnClickListener listener) {

        // Builds the year menu from scratch on every call. Every year option and the "all" option
        // share the one listener passed in.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.menu_match_year_select, null);
        mYearMenu = new PopupWindow(getActivity());
        mYearMenu.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mYearMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being outside-touchable and focusable lets a tap outside the popup or the back key close
        // it.
        mYearMenu.setOutsideTouchable(true);
        mYearMenu.setFocusable(true);

        mYearMenu.setContentView(v);

        v.findViewById(R.id.year_2015).setOnClickListener(listener);
        v.findViewById(R.id.year_2016).setOnClickListener(listener);
        v.findViewById(R.id.year_2017).setOnClickListener(listener);
        v.findViewById(R.id.year_2018).setOnClickListener(listener);
        v.findViewById(R.id.year_2019).setOnClickListener(listener);
        v.findViewById(R.id.year_all).setOnClickListener(listener);

        // The showAsDropDown overload that takes a gravity argument exists only from API 19, so
        // older devices use the overload without it.
        if (Build.VERSION.SDK_INT >= 19) {
            // The menu is anchored under the performance title and shifted right by the screen
            // width minus 120dp. For example, on a 1080px-wide screen at density 3 that is 1080 -
            // 360 = 720px.
            mYearMenu.showAsDropDown(performance.getTitleView(), (int) (DensityUtil.DIM_SCREEN_WIDTH - DensityUtil.dip2px(120)),0, Gravity.BOTTOM);
        } else {
            mYearMenu.showAsDropDown(performance.getTitleView(), (int) (DensityUtil.DIM_SCREEN_WIDTH - DensityUtil.dip2px(120)),0);
        }
    }

    @Override
    public void toSetAbility(ModelUsers user) {
        MobclickAgentUtil.onEvent("5006");
        // A null user does nothing.
        if (user != null) {
            ActivityEditStarCard.into(getActivity(), user);
        }

    }

    @Override
    public void toSetting() {
        MobclickAgentUtil.onEvent("5002");
        if (App.Quickly.isLogin(getActivity())) {
            Intent intent = new Intent(getActivity(), SettingMenusActivity.class);
            startActivity(intent);
        } else {
            ActivityNewLogin.startActivityToLogin(getContext());
        }

    }

    @Override
    public void toBigAvatar(String url) {
        UserBigIcon.startThis(getActivity(), url);
    }

    @Override
    public void toAction(String action) {
        Intent intent = new Intent(getActivity(), PersonalInformationEditActivity.class);
        // Starts the edit screen for a result, using request code 110.
        startActivityForResult(intent, 110);
    }

    @Override
    public void showTeamIcon(boolean isShow) {
        baseInfo.showTeamIcon(isShow);
    }

    /**
     * Builds the star-card image from the sections on screen and hands it to BallStarCardActivity
     * as JPEG bytes, with a non-cancellable progress dialog shown while it works.
     */
    @Override
    public void showCardDialog() {
        MobclickAgentUtil.onEvent("5001");
        final DialogLoadingSimpleStyle starCardProgressDialog = new DialogLoadingSimpleStyle.Sbuilder(getActivity())
                .create();
        starCardProgressDialog.setIsCancleOutTouch(false);
        starCardProgressDialog.show("正在生成球星卡...");
        // The team icon is shown so that it appears in the captured image, and it is hidden again
        // after compositing.
        showTeamIcon(true);

        // A Handler created with no arguments posts to the current thread's looper, so the capture
        // runs on the UI thread 800 ms later.
        new Handler().postDelayed(new Runnable() {
            public void run() {// 延时去掉dialog
                // The fragment may detach during the delay; in that case no capture is attempted.
                if (getActivity() == null) {
                    return;
                }
                Bitmap bgBmp = null;
                Bitmap topBmp = null;
                Bitmap mainBmp = null;
                Bitmap abiShapeBmp = null;
                Bitmap tmpBmp = null;

                int width = baseInfo.getTopViewWidth();
                //背景
                bgBmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pic_shard_bottom);

                topBmp = baseInfo.getTopViewCache();
                // 下面
                mainBmp = performance.getMainViewCache(getActivity());

                // 能力模型
                abiShapeBmp = abilityShape.getViewCache();

                // 合成图像
                // 先合成上下两块

                int dividerColor = mContext.getResources().getColor(R.color.dark_29);
                // The first pass joins the top, ability and performance captures, passing 10dp in
                // pixels and the divider colour. The second pass joins that result with the
                // background image, passing 0.
                tmpBmp = BitmapUtil.mosaic(topBmp, abiShapeBmp, mainBmp, DensityUtil.dip2px(10), dividerColor);
                // 合成背景
                tmpBmp = BitmapUtil.mosaic(tmpBmp, bgBmp, 0, dividerColor);

                // 将bitmap转换成字节数组,用来在activities之间传值
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Quality 40 keeps the byte array small, since intent extras travel through a
                // size-limited transaction buffer.
                tmpBmp.compress(Bitmap.CompressFormat.JPEG, 40, baos);

                starCardProgressDialog.dismiss();
                showTeamIcon(false);
                // Safe to recycle at this point because the pixels have already been encoded into
                // baos.
                tmpBmp.recycle();

                tmpBmp = null;

                Intent intent = new Intent();
                intent.setClass(getActivity(), BallStarCardActivity.class);
                intent.putExtra("bitmap", baos.toByteArray());
                startActivity(intent);
            }
        }, 800);
    }

    @Override
    public void toAccount() {
        if (App.Quickly.isLogin(getContext())) {

            PersonAccountActivity.start(getActivity());
        } else {

            ActivityNewLogin.startActivityToLogin(getActivity());
        }
    }

    @Override
    public void toInviteDialog(DialogInterface.OnClickListener listener) {

    }

    @Override
    public void toManageDialog(DialogInterface.OnClickListener listener) {

    }

    @Override
    public void showAgreeButton(View.OnClickListener listener) {

    }

    @Override
    public void setTitleButtonVisibility(int gone) {

    }

    @Override
    public void showReasonDialog(String reason) {

    }

    @Override
    public void dismisYear(String year) {
        performance.setNotice(year);
        // Guards against this being called before any year menu was created.
        if (mYearMenu != null) {
            mYearMenu.dismiss();
        }
    }

    @Override
    public Intent getIntent() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and drops the app-wide personal-info listener.
        App.unRegistPersonalInfoChangeListener();
    }

    @Override
    public void toPublishPhoto() {
        if (App.Quickly.isLogin(getActivity())) {
            Intent intent = new Intent(getActivity(), PublishPhotoActivity.class);
            // The publisher is given the current user's main team id.
            intent.putExtra("teamId", App.Quickly.getMainTeamId());
            startActivity(intent);
        } else {

            ActivityNewLogin.startActivityToLogin(getActivity());
        }

    }

    @Override
    public void toFans(int pos) {

        if (App.Quickly.isLogin(getActivity())) {
            Intent intent = new Intent(getActivity(), FoundAttActivity.class);
            // Opens the follow list for the signed-in user's own id.
            intent.putExtra("userId", App.Quickly.getUserId());
            startActivity(intent);
        } else {

            ActivityNewLogin.startActivityToLogin(getActivity());
        }
    }
    @Override
    public void showPlayerInfoDialog(View v, int playerId) {
        // getLocationInWindow fills in v's x and y within the window, and these become the popup's
        // starting point. The builder uses the decor view as its container and a duration of 500.
        int[] location = new int[2];
        v.getLocationInWindow(location);
        PlayerInfoPopupWindow.Builder builder = new PlayerInfoPopupWindow.Builder(getActivity());
        builder.setContainer(getActivity().getWindow().getDecorView())
                .setStartingPoint(location[0],location[1])
                .setDuration(500)
                .setFrom(3)
                .setPlayerID(playerId)
                .setTheme(-1)
                .build();
    }

}
