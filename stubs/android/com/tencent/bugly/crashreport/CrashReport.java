/*
 * Stand-in for the Bugly crash-report SDK (a crash-collection service that can't be had here).
 * It only remembers the user id that crash reports would be tagged with.
 */
package com.tencent.bugly.crashreport;

import android.util.Log;

public class CrashReport {

    public static void setUserId(String userId) {
        Log.i("CrashReport", "crash reports tagged with user " + userId);
    }
}
