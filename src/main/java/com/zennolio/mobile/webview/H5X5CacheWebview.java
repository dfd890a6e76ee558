/*
 * X5 counterpart of H5CacheWebview, built on the com.tencent.smtt.sdk WebView classes. It uses the
 * same JavaScript and DOM storage settings and the same GameJs bridge. A finished load likewise
 * reaches the callback unless its URL is the shared blank page. Unlike the system variant, it sets
 * no cache mode.
 */
package com.zennolio.mobile.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zennolio.gamesdk.webview.inter.IWebview;
import com.zennolio.gamesdk.webview.inter.WebViewLoadProcess;

/**
 * X5 内核的游戏页面；页面加载完成（空白页除外）时回调
 */
public class H5X5CacheWebview extends WebView implements IWebview {

    private WebViewLoadProcess callback;

    public H5X5CacheWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        addJavascriptInterface(new GameJs(context), GameJs.NAME);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Compares against H5CacheWebview.BLANK, the same string loadBlank loads, so
                // clearing this view never triggers onLoadFinish either.
                if (callback != null && !H5CacheWebview.BLANK.equals(url)) {
                    callback.onLoadFinish();
                }
            }
        });
    }

    @Override
    public void loadwebUrl(String url) {
        loadUrl(url);
    }

    @Override
    public void loadBlank() {
        loadUrl(H5CacheWebview.BLANK);
    }

    @Override
    public void setCallback(WebViewLoadProcess callback) {
        this.callback = callback;
    }

    @Override
    public void onWebPause() {
        onPause();
    }

    @Override
    public void onWebResume() {
        onResume();
    }

    @Override
    public void onDestroy() {
        destroy();
    }
}
