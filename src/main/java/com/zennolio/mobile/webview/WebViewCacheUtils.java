package com.zennolio.mobile.webview;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * 游戏页面的缓存和登录态（cookie）在创建 web view 之前准备好
 */
public class WebViewCacheUtils {

    public static void init(Context context) {
        CookieManager.getInstance().setAcceptCookie(true);
    }
}
