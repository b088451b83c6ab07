package com.dralatro.activity.train_plus_tac.model;

/**
 * Answer of the user lookup by id that the comment rows use: the user's name and image.
 */
public class XenonUser {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String userName;
        private String userImage;

        public String getUserName() {
            return userName;
        }

        public String getUserImage() {
            return userImage;
        }
    }
}
