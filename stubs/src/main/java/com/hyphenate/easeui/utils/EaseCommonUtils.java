// Stand-in for EaseUI's (com.hyphenate.easeui.utils) EaseCommonUtils.
package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMMessage;

public class EaseCommonUtils {
    /** A message's text, or its kind in brackets for a message without text. */
    public static String getMessageDigest(EMMessage message, Context context) {
        if (message.getType() == EMMessage.Type.TXT) return message.getText() == null ? "" : message.getText();
        return "[" + message.getType().name().toLowerCase() + "]";
    }
}
