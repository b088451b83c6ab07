/*
 * Splash-screen data: a persisted first-open flag, a slogan fetched from the network and reported
 * through a callback, and the locally cached slogan.
 */
package com.dralatro.module.launch.model;

import com.dralatro.model.ModelSlogan;
import com.dralatro.model.wrapper.WrapperSlogan;
import com.dralatro.module.schedule.match.model.MatchModel;

public interface SpModel {
    boolean isFirstOpen();

    void firstOpened();

    void getSlogan(int type, int teamId, MatchModel.HttpCallBack<WrapperSlogan> callBack);

    ModelSlogan getCacheSlogan();
}
