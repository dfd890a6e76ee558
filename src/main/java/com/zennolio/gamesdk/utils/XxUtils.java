/*
 * Looks up resource ids by type and name at run time, and reads saved strings through SPUtils with
 * "" as the value for an absent key.
 */
package com.zennolio.gamesdk.utils;

import android.content.Context;

import com.zennolio.gamesdk.net.status.XxBaseInfo;

public class XxUtils {

    /**
     * 按类型和名字取资源id，找不到时为0
     */
    public static int addRInfo(String type, String name) {
        // Uses the global XxBaseInfo.gContext, which must be set before this overload is called or
        // the lookup throws.
        return addRInfo(XxBaseInfo.gContext, type, name);
    }

    public static int addRInfo(Context context, String type, String name) {
        // The search uses the context's own package name as the resource package.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * 保存的账号、密码等，没有时为空串
     */
    public static String getStringKeyForValue(Context context, String key) {
        return (String) SPUtils.get(context, key, "");
    }
}
