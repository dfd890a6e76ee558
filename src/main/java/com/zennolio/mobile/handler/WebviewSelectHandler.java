package com.zennolio.mobile.handler;

import android.app.Activity;

// SKELETON: to be written
public class WebviewSelectHandler {
    public static boolean isX5andCacheWebview(Activity activity) {
        return false;
    }
}
