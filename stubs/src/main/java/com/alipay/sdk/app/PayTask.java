// Stand-in for Alipay's (com.alipay.sdk.app) PayTask: nothing is paid here; each payment answers "6001" (cancelled) unless a test has set another result status through setResultStatus.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static final String UNPAID = "6001";
    private static String resultStatus = UNPAID;

    public PayTask(Activity activity) {
    }

    /** For tests only: the status the next payments answer with ("9000" means paid). */
    public static void setResultStatus(String status) {
        resultStatus = status == null ? UNPAID : status;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> r = new HashMap<>();
        r.put("resultStatus", resultStatus);
        r.put("result", "");
        r.put("memo", UNPAID.equals(resultStatus) ? "cancelled" : "");
        return r;
    }

    public String pay(String orderInfo, boolean showLoading) {
        Map<String, String> r = payV2(orderInfo, showLoading);
        return "resultStatus={" + r.get("resultStatus") + "};memo={" + r.get("memo") + "};result={}";
    }
}
