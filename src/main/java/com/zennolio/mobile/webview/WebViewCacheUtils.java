/*
 * Turns on cookie acceptance in the process-wide system CookieManager.
 */
package com.zennolio.mobile.webview;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * 在创建 web view 之前打开 cookie（登录态）
 */
public class WebViewCacheUtils {

    public static void init(Context context) {
        CookieManager.getInstance().setAcceptCookie(true);
    }
}
