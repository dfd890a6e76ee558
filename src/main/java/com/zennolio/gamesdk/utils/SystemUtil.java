/*
 * Reports device brand, model and Android release straight from Build. It also reduces the active
 * network to one short label: NONE, WIFI, a generation for mobile links, or the platform's type
 * name for anything else.
 */
package com.zennolio.gamesdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 系统信息：品牌、型号、系统版本、网络类型
 */
public class SystemUtil {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * WIFI、2G/3G/4G/5G，无网络时为 NONE
     */
    public static String getNetwordType(Context context) {
        // A null context, a missing ConnectivityManager or no active network all give the same
        // "NONE" as a network that exists but is not connected.
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Links that are neither mobile nor WiFi, such as Ethernet, return the platform's own type
        // name, so results are not limited to the labels above.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return info.getTypeName();
        }
        // Only the listed subtypes are named. Any other mobile subtype falls to default, so UMTS
        // and even NETWORK_TYPE_UNKNOWN both come back as "3G".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "3G";
        }
    }
}
