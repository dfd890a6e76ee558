/*
 * Names the features the web page can open, passed as its method parameter, and checks whether a
 * page address is configured.
 */
package com.zennolio.gamesdk.redpacket.constant;

import android.text.TextUtils;

import com.zennolio.gamesdk.net.status.XxBaseInfo;

/**
 * 混服页面（XxBaseInfo.MIXED_SDK_URL）打开时要执行的功能
 */
public class MethodConstant {
    /**
     * Values are sent to the page as they are, so they must match what the page expects.
     */
    public static final String REDPACKET = "red_packet";
    public static final String GIFTBAG = "gift_bag";
    public static final String NOTIC = "announcement";
    public static final String BIND_PHONE = "bind_phone";
    public static final String COUPON = "coupon";

    /**
     * 域名配置下发了混服页面地址
     */
    public static boolean SLG_SDK_URL() {
        // Both conditions are needed: the SDK_ENTER_BY_URL flag on and a non-empty MIXED_SDK_URL.
        return XxBaseInfo.SDK_ENTER_BY_URL && !TextUtils.isEmpty(XxBaseInfo.MIXED_SDK_URL);
    }
}
