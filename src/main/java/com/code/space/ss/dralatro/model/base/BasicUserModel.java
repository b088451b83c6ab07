package com.code.space.ss.dralatro.model.base;

import com.china.seastar.libs.sscommonlibs.tools.code_gen.wapper.DataWrapper;

/**
 * The answer with a user's name and image, as the chat looks them up.
 */
public class BasicUserModel extends DataWrapper {
    User data;

    public User getData() {
        return data;
    }

    public static class User {
        int usersId;
        String userName;
        String userImage;

        public int getUsersId() {
            return usersId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserImage() {
            return userImage;
        }
    }
}
