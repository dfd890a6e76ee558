/*
 * Runs the Alipay PayTask.payV2 call on a new thread and posts a PayResultEvent to the default
 * EventBus; pay returns true at once, before any result exists.
 */
package com.zennolio.gamesdk.widget.view;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.zennolio.mobile.eventbus.PayResultEvent;

import java.util.Map;

import de.greenrobot.event.EventBus;

public class XxMobileSecurePayer {
    Activity mActivity = null;

    public boolean pay(final String strOrderInfo, final Activity activity, final String orderId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A resultStatus of "9000" posts 10; any other value, or a missing key, posts 11.
                Map<String, String> result = new PayTask(activity).payV2(strOrderInfo, true);
                //9000 为支付成功，其他结果由支付弹框查询订单
                EventBus.getDefault().post(new PayResultEvent("9000".equals(result.get("resultStatus")) ? 10 : 11));
            }
        }).start();
        return true;
    }

}
