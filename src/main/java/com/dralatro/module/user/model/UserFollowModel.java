/*
 * Declares the follow and unfollow calls for a target user id, each reporting its outcome through
 * an HttpCallBack carrying a DataWrapper.
 */
package com.dralatro.module.user.model;

import com.code.space.ss.model.wrapper.DataWrapper;
import com.dralatro.mvp.model.VolleyModel;
import com.dralatro.net.HttpCallBack;

/**
 * 用户关注关系
 */
public interface UserFollowModel extends VolleyModel {


    void follow(int followedUserId, HttpCallBack<DataWrapper> mCallBack);

    void unFollow(int followedUserId, HttpCallBack<DataWrapper> mCallBack);

}
