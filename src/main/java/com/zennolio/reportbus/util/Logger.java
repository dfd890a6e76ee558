/*
 * Tagged info logging gated by a static flag that starts true and is replaced by the driver's
 * debug setting in ReportBus.init.
 */
package com.zennolio.reportbus.util;

import android.util.Log;

/**
 * ReportBus 的日志，debug 关闭时不输出
 */
public class Logger {

    private static final String TAG = "ReportBus";
    private static boolean debug = true;

    public static void setDebug(boolean debug) {
        Logger.debug = debug;
    }

    public static void i(String msg) {
        if (debug) {
            // String.valueOf turns a null message into the text "null".
            Log.i(TAG, String.valueOf(msg));
        }
    }
}
