package com.zennolio.gamesdk;

/**
 * 登录配置里下发的开关
 */
public class XxSdkConfig {
    //花呗支付开关，1 为打开
    public static int ALIHB_PAY = 0;
}
