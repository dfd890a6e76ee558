/*
 * Holds process-wide static settings that the SDK shares: app id and key, channel, context, login
 * session and display options. These are written during setup and read when requests are built,
 * e.g. by SystemService. gSessionObj is volatile, so a login stored on one thread is seen by other
 * threads.
 */
package com.zennolio.gamesdk.net.status;

import android.content.Context;

import com.zennolio.gamesdk.net.model.LoginReturn;

/**
 * 全局静态参数类
 */
public class XxBaseInfo {

    public static boolean SDK_ENTER_BY_URL = false;

    public static String gAppId = "";
    public static String gAppKey = "";
    //sdk版本
    public static String gVersion = "3.4.1";
    public static String gDes = "";
    public static String gFlavorName = "";
    public static String gOAId = "";/*OAID*/
    public static Context gContext;
    public static String gChannelId;
    public static int gAgreementChecked = 1;
    //是否有账号升级
    public static int isHaveAccountUpgrade = 0;
    //浮动窗口位置
    public static int gFloatViewPosition = 0;
    //登录成功保存在内存的信息
    public volatile static LoginReturn gSessionObj = null;
    //竖屏 1
    public static int screenOrientation = 1;

    public static String[] gImeis;//设备IMEI

    //混服sdk
    public static String MIXED_SDK_URL = "";

}
