/*
 * Typed accessors for a CommentLike record on AVObject. It links a Comment and a _User by storing
 * pointers built from the ids passed to the setters, and also holds a numeric xenonUserId value.
 */
package com.dralatro.activity.train_plus_tac.model;

import android.os.Parcel;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

@AVClassName("CommentLike")
public class CommentLike extends AVObject {
    public CommentLike() {
    }

    public CommentLike(Parcel in) {
        super(in);
    }

    public Comment getTargetComment() {
        return (Comment)getAVObject("targetComment");
    }

    public void setTargetComment(String targetCommentId) {
        put("targetComment", AVObject.createWithoutData("Comment", targetCommentId));
    }

    public AVUser getUserBelong() {
        return (AVUser)getAVObject("userBelong");
    }

    public void setUserBelong(String userId) {
        put("userBelong", AVObject.createWithoutData("_User", userId));
    }

    /**
     * No getter here reads xenonUserId back.
     */
    public void setXenonUserId(Number xenonUserId) {
        put("xenonUserId", xenonUserId);
    }
}
