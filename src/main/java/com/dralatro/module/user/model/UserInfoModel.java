/*
 * Declares fetching a detailed user record by target id and an extra string, plus reading back the
 * last fetched record.
 */
package com.dralatro.module.user.model;

import com.code.space.ss.dralatro.model.wrapper.WrapperAdvanceUser;
import com.dralatro.mvp.model.VolleyModel;
import com.dralatro.net.HttpCallBack;

public interface UserInfoModel extends VolleyModel {

    WrapperAdvanceUser getWrapperAdvanceUser();

    void getWrapperAdvanceUser(int targetId, String ext,HttpCallBack<WrapperAdvanceUser> mCallBack);
}
