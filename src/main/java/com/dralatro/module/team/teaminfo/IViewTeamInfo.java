package com.dralatro.module.team.teaminfo;

import android.graphics.Bitmap;
import android.text.TextWatcher;
import android.view.View;

import com.code.space.ss.dralatro.model.wrapper.WrapperTeamAllInfo;
import com.dralatro.view.CallBackScrollView;
import com.dralatro.view.GridPasswordView;

/**
 * Contract for the team info screen. Most methods take listeners or ids that the implementation
 * attaches to its own views.
 */
public interface IViewTeamInfo {
    void toEditTeam(int teamId);

    String getInviteCode(int teamId);

    void setInviteCode(String inviteCode);

    /**
     * Show dialog to get reason of work for joining in team;
     */
    void showIntoTeamDialog(TextWatcher textWatcher, View.OnClickListener dialogButtonOnclickListener);

    /**
     * Show dialog to get Invitation Code for joining in team;
     */
    void showIntoTeamByInviteCodeDialog(final GridPasswordView.OnPasswordChangedListener invitationCodeChangedCallBack, final View.OnClickListener buttonOnclickListener);

    void setScrollListener(CallBackScrollView.OnScrollListener scrollListener);

    /**
     * Control the alpha value of titleBar
     * 0 to 1.0
     * totally transparent if 0, opaque if 1.0
     */
    void setTitleBarAlpha(float alpha);

    /**
     * Takes the same pair of listeners as showIntoTeamByInviteCodeDialog.
     */
    void setInvitationCode(final GridPasswordView.OnPasswordChangedListener passwordChangedListener, final View.OnClickListener dialogButtonClickListener);

    void hindInput(int itemViewId);

    void dismissDialogs(int itemViewId);

    Bitmap getTeamIcon();

    String getIntoTeamReason();

    /**
     * 给加入球队按钮添加监听器
     *
     * @param buttonOnclickListener
     */
    void isNormal(WrapperTeamAllInfo wrapperTeamAllInfo, View.OnClickListener buttonOnclickListener);


    /**
     * 给申请中球队按钮添加监听器
     *
     * @param buttonOnclickListener
     */
    void isOthers(WrapperTeamAllInfo wrapperTeamAllInfo, View.OnClickListener buttonOnclickListener);

    /**
     * 给球队首页按钮添加监听器
     *
     * @param buttonOnclickListener
     */
    void isLeader(WrapperTeamAllInfo wrapperTeamAllInfo, View.OnClickListener buttonOnclickListener);

    /**
     * change leader
     */
    void changeLeader(int teamId);

    /**
     * share team
     */

    void shareBm();

    /**
     * Start team album
     */
    void toAlbum(int teamId);

    /**
     * into the big team icon view
     */

    void toBigTeamIcon(String iconUrl);

    /**
     * Start medal list
     */
    void toMedalList(int teamId);

    /**
     * Contact the team leader
     *
     * @param leaderName
     * @param teamId
     */
    void toContactLeader(String leaderName, int teamId);

    /**
     * Start photo publish
     */
    void toPublishPhoto();

    /**
     * Start team matches
     */
    void toMatchs(int teamId, boolean isLeader);

    void toTeamStipulate(int teamId);

    void toPlayers(int teamId);


    /**
     * Fills the header from separate values; the overload below takes the whole team wrapper.
     */
    void set(String remarkSubRegion, String iconUrl, String teamName, String province);

    void set(WrapperTeamAllInfo wrapperTeamAllInfo);

    /**
     * setting team event time text bar
     */
    void setYearTxt(String year);
    /**
     * Pop up select year table
     */
    void toSelectYears(View view, View.OnClickListener onClickListener);
}
