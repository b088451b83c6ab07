package com.dralatro.activity.train_plus_tac.model;

/**
 * Answer of the store login: the token and cookie handed to the store's web view.
 */
public class YouZanLogin {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String access_token;
        private String cookie_key;
        private String cookie_value;

        public String getAccess_token() {
            return access_token;
        }

        public String getCookie_key() {
            return cookie_key;
        }

        public String getCookie_value() {
            return cookie_value;
        }
    }
}
