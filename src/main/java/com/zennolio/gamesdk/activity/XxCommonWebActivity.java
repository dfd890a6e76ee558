/*
 * Shows the page named by the intent's "url" extra in a WebView that comes from the
 * xinxin_activity_common_web layout.
 */
package com.zennolio.gamesdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zennolio.gamesdk.utils.XxUtils;

/**
 * 打开 intent 中 "url" 的网页（协议等）
 */
public class XxCommonWebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(XxUtils.addRInfo(this, "layout", "xinxin_activity_common_web"));
        WebView webView = findViewById(XxUtils.addRInfo(this, "id", "xinxin_common_webview"));
        // Without a client, clicked links would be handed to an outside browser instead of loading
        // in this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
