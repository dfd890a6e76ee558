/*
 * Maps an orientation string to a requested screen orientation on the given activity, ignoring
 * case, so "Landscape" also matches.
 */
package com.zennolio.mobile.handler;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * 按 meta-data H5GAME_ORIENTATION（landscape / portrait）设置屏幕方向，其他值不改
 */
public class OrientationHandler {

    public void setOrientation(Activity activity, String orientation) {
        if ("landscape".equalsIgnoreCase(orientation)) {
            // Sensor landscape lets the screen follow either landscape direction, while portrait
            // is fixed. A null or any other value leaves the current orientation untouched.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if ("portrait".equalsIgnoreCase(orientation)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
