/*
 * Each public getter fetches the meta-data Bundle again through metaData, which returns an empty
 * Bundle when there is none or the package is not found.
 */
package com.zennolio.game.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取 AndroidManifest 中 application 的 meta-data
 */
public class XXHttpUtils {

    private static Bundle metaData(Context context) {
        try {
            Bundle bundle = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return bundle == null ? new Bundle() : bundle;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    public static Object getObjectFromMateData(Context context, String key) {
        return metaData(context).get(key);
    }

    /**
     * 数字值按文字返回，没有时为空串
     */
    public static String getStringFromMateData(Context context, String key) {
        Object value = getObjectFromMateData(context, key);
        // toString turns a numeric value such as 12 into "12".
        return value == null ? "" : value.toString();
    }

    public static int getIntFromMateData(Context context, String key) {
        // A missing key gives 0, and a value that is not an int also gives Bundle's default 0.
        return metaData(context).getInt(key);
    }

    public static boolean getBooleanFromMateData(Context context, String key) {
        // A missing or non-boolean value gives false.
        return metaData(context).getBoolean(key);
    }
}
