package com.zennolio.gamesdk.utils;

/**
 * 支付弹窗的状态标记
 */
public class Constants {
    /** 支付结果是否已回调 */
    public static boolean ISPAYCALLBACK = false;
    /** 支付弹窗是否在操作中 */
    public static boolean TWPAYDIALOGSHOWING = false;
}
