/*
 * Drives a player-profile screen by joining two view interfaces with a user-info model: onCreate
 * sets up the title fade, the first stats fetch, the click handler and a profile-change listener.
 * Every fetch goes through netGetPlayerInfo, which shows progress, loads an advance-user wrapper
 * for one user and season, then pushes the result into viewPlayerInfo. The selected season lives
 * in the year field, and the year-option clicks and the profile-change refresh share it. One click
 * listener serves many ids across the sub-views, so each sub-view must pass its clicks here for
 * the switch to route them.
 */
package com.dralatro.module.user.view.fragment;

import android.view.View;

import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.model.wrapper.WrapperAdvanceUser;
import com.dralatro.module.invitation.IViewB;
import com.dralatro.module.login.ActivityNewLogin;
import com.dralatro.module.user.model.UserInfoModel;
import com.dralatro.module.user.model.UserInfoModelImpl;
import com.dralatro.net.HttpCallBack;
import com.dralatro.utils.DensityUtil;
import com.dralatro.view.CallBackScrollView;

public class PresenterPlayerInfo
{

    IViewB viewB;

    IViewPlayerInfo viewPlayerInfo;

    private UserInfoModel userInfoModel;

    public PresenterPlayerInfo(IViewB viewB, IViewPlayerInfo viewPlayerInfo)
    {
        this.viewB = viewB;
        this.viewPlayerInfo = viewPlayerInfo;
        // The model is built from viewB's context, so viewB must already be usable when the
        // presenter is built.
        userInfoModel = new UserInfoModelImpl(viewB.getContext());
    }

    public void onCreate()
    {
        // The title starts fully transparent and only becomes visible as the scroll listener
        // raises its alpha.
        viewPlayerInfo.setTitleBackGroundAlpha(0f);
        viewB.set(-1);
        viewPlayerInfo.setOnScrollListener(new CallBackScrollView.OnScrollListener() {

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt)
            {
                // Alpha is the vertical offset over 40dp. At density 3, max is 120px, so t = 60
                // gives 0.5. The value is not capped here, so t = 240 passes 2.0 to the view.
                float max= DensityUtil.dip2px(40f);
                viewPlayerInfo.setTitleBackGroundAlpha(t/max);
            }
        });
        // A user id of -1 skips the first fetch, so nothing loads until a profile-change event or
        // a year click.
        if (viewPlayerInfo.getUserId()!=-1){
            // The year field is already "2018" here, because field initializers run before the
            // constructor body.
            viewPlayerInfo.dismisYear(year);
            netGetPlayerInfo(viewPlayerInfo.getUserId(),year);
        }
        viewB.setLisener(click,null,null);
        // On every profile change, stats reload for the logged-in user, not for
        // viewPlayerInfo.getUserId(), using the season picked last.
        App.registPersonalInfoChangeListener(new App.onPersonalInfoChangeListener() {
            @Override
            public void onPersonalInfoChanged()
            {
                if (App.Quickly.isLogin(viewB.getContext())){
                    netGetPlayerInfo(App.Quickly.getUserId(),getYear());
                }

            }
        });

    }
    private String year="2018";
    /**
     * The year parameter shadows the field, so the request uses the caller's value even if the
     * field differs.
     */
    public void netGetPlayerInfo(int userId,final String year)
    {
        viewB.setProgress(true);
        userInfoModel.getWrapperAdvanceUser(userId, year, new HttpCallBack<WrapperAdvanceUser>()
        {
            @Override
            public void onSuccess(int respondId, WrapperAdvanceUser obj)
            {
                // Progress is cleared on both paths, so the indicator never stays on after a
                // response.
                viewPlayerInfo.set(obj);
                viewB.setProgress(false);
            }

            @Override
            public void onError(int respondId)
            {
                viewB.setProgress(false);
                viewB.toast(R.string.network_error);
            }
        });
    }

    public String getYear()
    {
        return year;
    }

    /**
     * The same listener is handed to toSelectYears, so clicks on the year options come back into
     * this switch.
     */
    private View.OnClickListener click = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch(v.getId())
            {
                case R.id.player_icon:
                    // Actions that need loaded data check the model's no-arg
                    // getWrapperAdvanceUser() and do nothing while it returns null.
                    if (userInfoModel.getWrapperAdvanceUser()!=null){
                        viewPlayerInfo.toBigAvatar(userInfoModel.getWrapperAdvanceUser().getData().getUserImage());
                    }
                    break;
                case R.id.edit_or_att://编辑 或关注
                    // A logged-out user is sent to the login screen instead of the edit/follow
                    // action.
                    if (App.Quickly.isLogin(viewB.getContext())){
                        viewPlayerInfo.toAction("");
                    }else{
                        ActivityNewLogin.startActivityToLogin(viewB.getContext());
                    }
                    break;
                case R.id.qiu_xing_card:
                    viewPlayerInfo.showPlayerInfoDialog(v,App.Quickly.getUserId());
                    break;
                case R.id.base_info_bot_att:
                    viewPlayerInfo.toAccount();
                    break;
                case R.id.base_info_bot_fans:
                    viewPlayerInfo.toFans(App.Quickly.getUserId());
                    break;
                case R.id.player_info_ability_title:
                    // Both ability ids run the same action, so either the title or the chart opens
                    // ability editing.
                    if (userInfoModel.getWrapperAdvanceUser()!=null)
                    viewPlayerInfo.toSetAbility(userInfoModel.getWrapperAdvanceUser().getData());
                    break;
                case R.id.player_info_ability_shape://修改属性
                    if (userInfoModel.getWrapperAdvanceUser()!=null)
                    viewPlayerInfo.toSetAbility(userInfoModel.getWrapperAdvanceUser().getData());
                    break;
                case R.id.album_entrance_title:
                    viewPlayerInfo.toAlbum(App.Quickly.getUserId());
                    break;
                case R.id.album_entrance_main_view:
                    viewPlayerInfo.toAlbum(App.Quickly.getUserId());
                    break;
                case R.id.album_empty_view:
                    viewPlayerInfo.toPublishPhoto();
                    break;
                case R.id.item_new_player_personal_match:
                    viewPlayerInfo.toSchedule(false,App.Quickly.getUserId());
                    break;
                case R.id.item_new_player_insurance:
                    viewPlayerInfo.toOrderForm();
                    break;
                case R.id.player_info_active:
                    viewPlayerInfo.toActivities();
                    break;
                case R.id.action:
                    viewPlayerInfo.toSetting();
                    break;
                case R.id.player_info_invite_friend:
                    viewPlayerInfo.toInviteFriend();
                    break;
                case R.id.player_info_perfomance_title_bar:
                    viewPlayerInfo.toSelectYears(v,click);
                    break;
                case R.id.year_all:
                    // For the all-seasons option the request uses "0", while the selector shows a
                    // fixed label instead of the year string.
                    year="0";
                    netGetPlayerInfo(App.Quickly.getUserId(),year);
                    viewPlayerInfo.dismisYear("全部");
                    break;
                case R.id.year_2019:
                    // Each year case sets the field before fetching, so a later profile-change
                    // refresh reuses the chosen season.
                    year="2019";
                    netGetPlayerInfo(App.Quickly.getUserId(),year);
                    viewPlayerInfo.dismisYear(year);
                    break;
                case R.id.year_2018:
                    year="2018";
                    netGetPlayerInfo(App.Quickly.getUserId(),year);
                    viewPlayerInfo.dismisYear(year);
                    break;
                case R.id.year_2017:
                    year="2017";
                    netGetPlayerInfo(App.Quickly.getUserId(),year);
                    viewPlayerInfo.dismisYear(year);
                    break;
                case R.id.year_2016:
                    year="2016";
                    netGetPlayerInfo(App.Quickly.getUserId(),year);
                    viewPlayerInfo.dismisYear(year);
                    break;
                case R.id.year_2015:
                    year="2015";
                    netGetPlayerInfo(App.Quickly.getUserId(),year);
                    viewPlayerInfo.dismisYear(year);
                    break;
            }
        }
    };


}
