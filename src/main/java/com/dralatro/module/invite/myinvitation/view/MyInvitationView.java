/*
 * Callback the presenter uses to show the empty state when no invitations load.
 */
package com.dralatro.module.invite.myinvitation.view;

public interface MyInvitationView {
    void showEmptyView();
}
