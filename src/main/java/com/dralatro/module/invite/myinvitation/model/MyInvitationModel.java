package com.dralatro.module.invite.myinvitation.model;

/**
 * The invitations the user sent, by index, with up to three teams of each invitee.
 */
public interface MyInvitationModel {
    int getItemCount();

    int getTotalIntegral();

    String getPhoneNumber(int position);

    String getPlayerName(int position);

    int getIntegral(int position);

    String getTeamName0(int position);

    String getTeamName1(int position);

    String getTeamName2(int position);

    int getTeamMemberCount(int position, int team);

    int getRegisterState(int position);

    boolean isInvitedAwarded(int position);

    String getiWantReceiveAwardUrl();
}
