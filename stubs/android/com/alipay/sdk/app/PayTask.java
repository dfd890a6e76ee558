/*
 * Stand-in for the Alipay app-pay SDK, a billing service that can't be had here. It takes the
 * order string and never pays it: every payV2 answers as if the user cancelled (resultStatus 6001).
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Log.i("xinxin", "Alipay stand-in: order " + orderInfo + " left unpaid");
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        return result;
    }
}
