/*
 * Read-only holder for one comment: the ids of the comment, its post (tId) and its author, plus
 * the text and the author's name and image. It is Serializable, so it can be put into an Intent or
 * a Bundle.
 */
package com.dralatro.module.dynamic.recommend;

import java.io.Serializable;

/**
 * 动态下的一条评论
 */
public class BeanCommentItem implements Serializable {
    private int commentId;
    private String content;
    private int tId;
    private int userId;
    private String userImage;
    private String userName;

    public int getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public int gettId() {
        return tId;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserName() {
        return userName;
    }
}
