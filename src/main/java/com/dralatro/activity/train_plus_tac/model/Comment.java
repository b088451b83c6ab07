/*
 * Typed accessors for a cloud-stored Comment record built on AVObject. Getters read fields by key,
 * and the reference setters take an object id and store a pointer to a Comment, RRSouce or _User
 * record made with createWithoutData, so callers pass ids rather than loaded objects. The Parcel
 * constructor lets the record be rebuilt through AVObject's own parcel handling.
 */
package com.dralatro.activity.train_plus_tac.model;

import android.os.Parcel;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

@AVClassName("Comment")
public class Comment extends AVObject {
    public Comment() {
    }

    public Comment(Parcel in) {
        super(in);
    }

    public String getContent() {
        return getString("content");
    }

    public void setContent(String nickname) {
        put("content", nickname);
    }

    public RRSouce getTargetNews() {
        return (RRSouce)getAVObject("targetNews");
    }

    /**
     * The pointer object holds only the id passed in, and no other fields of that RRSouce are set
     * here.
     */
    public void setTargetNews(String targetNewsId) {
        put("targetNews", AVObject.createWithoutData("RRSouce", targetNewsId));
    }

    public AVUser getUserBelong() {
        return (AVUser)getAVObject("userBelong");
    }

    public void setUserBelong(String userId) {
        put("userBelong", AVObject.createWithoutData("_User", userId));
    }

    public Comment getTargetComment() {
        return (Comment)getAVObject("targetComment");
    }

    public void setTargetComment(String targetCommentId) {
        put("targetComment", AVObject.createWithoutData("Comment", targetCommentId));
    }

    public String getReference() {
        return getString("reference");
    }

    public void setReference(String reference) {
        put("reference", reference);
    }

    /**
     * There is no matching setter, so the like count is only read here.
     */
    public Number getLike() {
        return getNumber("like");
    }

    public void setXenonUserId(Number xenonUserId) {
        put("xenonUserId", xenonUserId);
    }

    public Number getXenonUserId() {
        return getNumber("xenonUserId");
    }
}
