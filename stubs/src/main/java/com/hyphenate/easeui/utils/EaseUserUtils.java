// Stand-in for EaseUI's (com.hyphenate.easeui.utils) EaseUserUtils.
package com.hyphenate.easeui.utils;

import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseUserUtils {
    public static EaseUser getUserInfo(String username) {
        EaseUI.EaseUserProfileProvider p = EaseUI.getInstance().getUserProfileProvider();
        return p == null ? null : p.getUser(username);
    }
}
