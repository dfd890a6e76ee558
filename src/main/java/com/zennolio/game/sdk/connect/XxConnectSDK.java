/*
 * Shared state between the SDK's own login and pay flow and the channel plugins: the mode switch,
 * the last pay params and the current user reset.
 */
package com.zennolio.game.sdk.connect;

import android.content.Context;

import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.XXPluginFactory;
import com.zennolio.game.sdk.XXSDK;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.LogUtil;
import com.zennolio.gamesdk.utils.XxUtils;

/**
 * 自有登录/支付与渠道之间的状态
 */
public class XxConnectSDK {

    private static XxConnectSDK instance;
    private XXPayParams payParams;

    public static XxConnectSDK getInstance() {
        if (instance == null) {
            instance = new XxConnectSDK();
        }
        return instance;
    }

    /**
     * 没有配置渠道登录插件时走自有登录和支付
     */
    public boolean isXinxin() {
        // Before XXPluginFactory.loadPluginInfo has run the map is empty, so this returns true.
        return XXPluginFactory.getInstance().getPluginName(XXPluginFactory.PLUGIN_TYPE_USER) == null;
    }

    public XXPayParams getPayParams() {
        return payParams;
    }

    public void setPayParams(XXPayParams payParams) {
        this.payParams = payParams;
    }

    /**
     * Clears both the user held by XXSDK and the global session object, so neither path still sees
     * the logged-out user.
     */
    public void setUserInfoNull() {
        XXSDK.getInstance().setUserNull();
        XxBaseInfo.gSessionObj = null;
    }

    public String getWxAppId(Context context) {
        // Passes the resource type and name to XxUtils.addRInfo and reads the string resource with
        // the returned id.
        return context.getString(XxUtils.addRInfo(context, "string", "XX_WX_APPID"));
    }

    /**
     * These four result hooks only log the code and message.
     */
    public void setBindPhoneSucc(int code, String msg) {
        LogUtil.i("bind phone succeeded: " + code + " " + msg);
    }

    public void setBindPhoneFail(int code, String msg) {
        LogUtil.i("bind phone failed: " + code + " " + msg);
    }

    public void setAuthenticationSucc(int code, String msg) {
        LogUtil.i("authentication succeeded: " + code + " " + msg);
    }

    public void setAuthenticationFail(int code, String msg) {
        LogUtil.i("authentication failed: " + code + " " + msg);
    }
}
