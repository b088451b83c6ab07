// Stand-in for Alibaba feedback's (com.alibaba.sdk.android.feedback.impl) FeedbackAPI: there is no feedback service here, so opening the feedback screen does nothing.
package com.alibaba.sdk.android.feedback.impl;

import org.json.JSONObject;

public class FeedbackAPI {
    public static JSONObject mExtInfo;

    public static void openFeedbackActivity() {
    }
}
