/*
 * Declares a callback that updates the screen with a new follow status code.
 */
package com.dralatro.module.user.view;

public interface PlayerInfoView {

    void refreshFollow(int followStatus);
}
