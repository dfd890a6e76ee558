/*
 * Fills the static fields of XxBaseInfo from the given context and flavor name, XXSDK's app id (as
 * text) and app key, and a manifest meta-data channel id that is an empty string when absent.
 */
package com.zennolio.game.sdk;

import android.content.Context;

import com.zennolio.game.sdk.utils.XXHttpUtils;
import com.zennolio.gamesdk.net.status.XxBaseInfo;

/**
 * 游戏页面启动时填好全局参数
 */
public class XXConfig {

    public static void setAppInfo(Context context, String flavorName) {
        XxBaseInfo.gContext = context;
        XxBaseInfo.gFlavorName = flavorName;
        XxBaseInfo.gAppId = XXSDK.getInstance().getAppID() + "";
        XxBaseInfo.gAppKey = XXSDK.getInstance().getAppKey();
        XxBaseInfo.gChannelId = XXHttpUtils.getStringFromMateData(context, "XINXIN_CHANNELID");
    }
}
