package com.zennolio.mobile.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.zennolio.gamesdk.webview.inter.IWebview;
import com.zennolio.gamesdk.webview.inter.WebViewLoadProcess;

// SKELETON: to be written
public class H5X5CacheWebview extends WebView implements IWebview {
    public H5X5CacheWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadwebUrl(String url) {
    }

    public void loadBlank() {
    }

    public void setCallback(WebViewLoadProcess callback) {
    }

    public void onWebPause() {
    }

    public void onWebResume() {
    }

    public void onDestroy() {
    }
}
