// Stand-in for EaseUI's (com.hyphenate.easeui.model) EaseAtMessageHelper: whether a group message names the current user.
package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.List;

public class EaseAtMessageHelper {
    public static final String AT_LIST = "em_at_list";
    private static final EaseAtMessageHelper INSTANCE = new EaseAtMessageHelper();

    public static EaseAtMessageHelper get() {
        return INSTANCE;
    }

    public boolean isAtMeMsg(EMMessage message) {
        Object at = message.getAttribute(AT_LIST);
        String me = EMClient.getInstance().getCurrentUser();
        // True only for a List attribute holding the signed-in user's name.
        return me != null && at instanceof List && ((List<?>) at).contains(me);
    }
}
