/*
 * Declares one callback for moving from the user's own info screen to settings.
 */
package com.dralatro.module.user.view;

public interface MyInfoView {

    void toSetting();
}
