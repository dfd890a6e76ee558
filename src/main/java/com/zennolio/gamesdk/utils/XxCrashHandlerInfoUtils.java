/*
 * Keeps one crash report string in SharedPreferences through SPUtils under a fixed key. Deleting
 * writes "" instead of removing the key, so "never saved" and "deleted" both read back as "".
 */
package com.zennolio.gamesdk.utils;

import android.content.Context;

/**
 * 保存的崩溃信息，上传成功后删除
 */
public class XxCrashHandlerInfoUtils {

    private static final String KEY = "XINXIN_CRASH_INFO";

    public static String getCrashHandlerInfo(Context context) {
        return (String) SPUtils.get(context, KEY, "");
    }

    public static void saveCrashHandlerInfo(Context context, String info) {
        SPUtils.put(context, KEY, info);
    }

    public static void delCrashHandlerInfo(Context context) {
        SPUtils.put(context, KEY, "");
    }
}
