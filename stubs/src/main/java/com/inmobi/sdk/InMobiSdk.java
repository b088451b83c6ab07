// Stand-in for InMobi's (com.inmobi.sdk) InMobiSdk: remembers the account; no ad network is reached.
package com.inmobi.sdk;

import android.content.Context;

public class InMobiSdk {
    public enum LogLevel { NONE }

    private static String accountId;

    public static void init(Context context, String account) {
        accountId = account;
    }

    public static void setLogLevel(LogLevel level) {
    }
}
