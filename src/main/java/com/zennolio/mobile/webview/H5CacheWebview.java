/*
 * System WebView for the game page. The constructor enables JavaScript and DOM storage, registers
 * GameJs as window.xxGameSDK, and installs a client whose page-finished hook drives the callback.
 * The IWebview methods map one-to-one onto loadUrl, onPause, onResume and destroy. loadBlank
 * navigates to about:blank, which the hook ignores, so clearing the page never looks like a
 * finished game load.
 */
package com.zennolio.mobile.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zennolio.gamesdk.webview.inter.IWebview;
import com.zennolio.gamesdk.webview.inter.WebViewLoadProcess;

/**
 * 系统 web view 的游戏页面；页面加载完成（空白页除外）时回调
 */
public class H5CacheWebview extends WebView implements IWebview {

    private WebViewLoadProcess callback;

    public H5CacheWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // LOAD_DEFAULT uses cached resources while they are valid and goes to the network
        // otherwise.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        addJavascriptInterface(new GameJs(context), GameJs.NAME);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // callback is read when the load finishes, so setCallback may come after
                // construction; with none set, finished loads are ignored.
                if (callback != null && !BLANK.equals(url)) {
                    callback.onLoadFinish();
                }
            }
        });
    }

    /**
     * Shared with H5X5CacheWebview so both views skip the same blank URL.
     */
    static final String BLANK = "about:blank";

    @Override
    public void loadwebUrl(String url) {
        loadUrl(url);
    }

    @Override
    public void loadBlank() {
        loadUrl(BLANK);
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
