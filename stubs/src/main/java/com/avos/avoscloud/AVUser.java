// Stand-in for LeanCloud's (com.avos.avoscloud) AVUser: an AVObject of the built-in "_User" class.
package com.avos.avoscloud;

public class AVUser extends AVObject {
    public AVUser() {
        super("_User");
    }
}
