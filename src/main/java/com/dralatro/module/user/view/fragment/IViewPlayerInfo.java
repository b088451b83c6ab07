/*
 * Defines the calls a presenter makes on the player profile page: fill and style views (set,
 * setTitleBackGroundAlpha, showTeamIcon), open other screens (the to* methods), and show or close
 * menus and dialogs. FragmentNewPlayer is one implementation.
 */
package com.dralatro.module.user.view.fragment;

import android.content.DialogInterface;
import android.view.View;

import com.code.space.ss.dralatro.model.base.ModelUsers;
import com.code.space.ss.dralatro.model.wrapper.WrapperAdvanceUser;
import com.dralatro.view.CallBackScrollView;

public interface IViewPlayerInfo {

    int getUserId();

    /**
     * In FragmentNewPlayer the argument is not used to choose behaviour.
     */
    void toAlbum(int role);

    void toSchedule(boolean upcoming, int role);

    void toPlayerTeams(int role);

    void toOrderForm();

    void toInviteFriend();

    void toActivities();

    void toSelectYears(View ancher, View.OnClickListener listener);

    /**
     * Receives the chosen year label. FragmentNewPlayer shows it on the performance section and
     * closes the menu opened by toSelectYears.
     */
    void dismisYear(String year);

    void toSetAbility(ModelUsers user);

    void toSetting();

    void toBigAvatar(String imgUrl);

    void toAction(String action);

    void showTeamIcon(boolean isShow);

    void showCardDialog();

    /**
     * Fills the page from one user wrapper; FragmentNewPlayer ignores a wrapper whose user is
     * null.
     */
    void set(WrapperAdvanceUser data);

    // 设置滑动监听
    void setOnScrollListener(CallBackScrollView.OnScrollListener listener);

    // 设置title背景透明度
    void setTitleBackGroundAlpha(float alpha);

    void toAccount();

    void toInviteDialog(DialogInterface.OnClickListener listener);

    void toManageDialog(DialogInterface.OnClickListener listener);

    void showAgreeButton(View.OnClickListener listener);

    void setTitleButtonVisibility(int gone);

    void showReasonDialog(String reason);

    void toPublishPhoto();

    void toFans(int position);

    void showPlayerInfoDialog(View v, int playerId);


}
