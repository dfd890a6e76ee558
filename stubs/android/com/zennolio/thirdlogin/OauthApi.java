/*
 * Stand-in for the WeChat sign-in wrapper, a sign-in service that can't be had here. Each request
 * is answered, on the main thread, with the one open id this device has.
 */
package com.zennolio.thirdlogin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zennolio.thirdlogin.pojo.AuthRespBean;

import java.util.UUID;

public class OauthApi {

    private static OauthApi instance;
    private final String openId = "wx_" + UUID.randomUUID().toString().replace("-", "");

    public static OauthApi getInstance() {
        if (instance == null) {
            instance = new OauthApi();
        }
        return instance;
    }

    public void sendReqToWx(Activity activity, OauthAPICallback callback) {
        AuthRespBean resp = new AuthRespBean(openId);
        new Handler(Looper.getMainLooper()).post(() -> callback.onOauthCallback(resp));
    }
}
