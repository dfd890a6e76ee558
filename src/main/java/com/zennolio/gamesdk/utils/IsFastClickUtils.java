/*
 * Throttles clicks with one shared timestamp, so every caller competes for the same window.
 */
package com.zennolio.gamesdk.utils;

import android.os.SystemClock;

/**
 * 防止重复点击
 */
public class IsFastClickUtils {

    /**
     * 0 until the first allowed click; blocked clicks never move it.
     */
    private static long lastClickTime;

    /**
     * 距上一次被放行的点击不到 ms 毫秒时返回 true（本次不算）；第一次点击总被放行
     */
    public static synchronized boolean isFastDoubleClick(int ms) {
        // elapsedRealtime does not jump when the wall clock changes, so the window cannot be
        // skipped that way.
        long time = SystemClock.elapsedRealtime();
        long delta = time - lastClickTime;
        // With ms 500: a click at 10000 passes; one at 10300 (delta 300) is blocked and leaves the
        // mark at 10000; one at 10600 (delta 600) passes. A delta of 0 also passes.
        if (lastClickTime != 0 && delta > 0 && delta < ms) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
