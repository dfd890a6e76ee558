package com.zennolio.mobile.webview;

import android.content.Context;

// SKELETON: to be written
public class WebViewCacheUtils {
    public static void init(Context context) {
    }
}
