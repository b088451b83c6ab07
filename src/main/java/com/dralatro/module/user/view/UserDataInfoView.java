/*
 * Contract for the player statistics panel: filling it, opening the schedule, and snapshotting it.
 */
package com.dralatro.module.user.view;

import android.graphics.Bitmap;

import com.code.space.ss.dralatro.model.wrapper.WrapperAdvanceUser;

public interface UserDataInfoView {

    void refresh(WrapperAdvanceUser wrapperAdvanceUser);

    void toSchedule();

    Bitmap getPlayerDataCache();
}
