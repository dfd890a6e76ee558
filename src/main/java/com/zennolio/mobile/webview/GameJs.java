/*
 * Object exposed to page JavaScript by both web view classes. pay parses the JSON into XXPayParams
 * on the bridge thread, then hands the payment to XxAPI on the UI thread.
 */
package com.zennolio.mobile.webview;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.gamesdk.XxAPI;
import com.zennolio.gamesdk.utils.JsonUtils;

/**
 * 游戏页面调用 SDK 的对象（页面里为 window.xxGameSDK）：pay(json) 发起支付
 */
public class GameJs {

    public static final String NAME = "xxGameSDK";

    private final Activity activity;

    /**
     * The context must be an Activity, or the cast throws; pay needs it for runOnUiThread and for
     * XxAPI.
     */
    GameJs(Context context) {
        this.activity = (Activity) context;
    }

    /**
     * json 为 XXPayParams 的字段，如 {"orderID":"A1","price":6,"productName":"60钻石"}
     */
    @JavascriptInterface
    public void pay(String json) {
        final XXPayParams params = JsonUtils.fromJson(json, XXPayParams.class);
        // JavascriptInterface methods run on a WebView background thread, so the payment call is
        // posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                XxAPI.getInstance().pay(activity, params);
            }
        });
    }
}
