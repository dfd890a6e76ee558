/*
 * Static helpers that read facts about the host app and device: its version name and code, two
 * meta-data ids, whether a network is connected, and whether another package is installed.
 */
package com.zennolio.gamesdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zennolio.game.sdk.utils.XXHttpUtils;

public class CommonFunctionUtils {

    /**
     * Looks up this app's own PackageInfo. A failed lookup gives null, which the version getters
     * turn into "" or 0.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersion(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 推广位id（meta-data XINXIN_SITEID），没有时为空串
     */
    public static String getSiteId(Context context) {
        return XXHttpUtils.getStringFromMateData(context, "XINXIN_SITEID");
    }

    /**
     * 渠道代理id（meta-data XINXIN_AGENTID），没有时为空串
     */
    public static String getAgentId(Context context) {
        return XXHttpUtils.getStringFromMateData(context, "XINXIN_AGENTID");
    }

    public static boolean isNetWorkAvailable(Activity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Tests for the package by asking the PackageManager for it; NameNotFoundException means it is
     * not installed.
     */
    public static boolean isAppInstalled(Activity activity, String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
