/*
 * Contract for the invitation screen's presenter, offering only a back action.
 */
package com.dralatro.module.invite.myinvitation.presenter;

public interface MyInvitationPresenter {

    void back();
}
