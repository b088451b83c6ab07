/*
 * Callbacks through which the contacts screen redraws the whole list or one row and shows the
 * invitation dialog.
 */
package com.dralatro.module.invitation;

public interface IViewContacts {
    void refreshView(int what);
    String getTelePhone(int position);
    String getInvitedName(int position);
    void showInviDialog(String msg, String actionText);
    void refreshItem(int position);
}
