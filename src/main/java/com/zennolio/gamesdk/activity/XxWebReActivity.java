/*
 * Hosts a JavaScript-enabled WebView, built in code, for the page in the "pay_url" extra. The
 * result is set to RESULT_OK before loading, so every exit reports it.
 */
package com.zennolio.gamesdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 打开 intent 中 "pay_url" 的支付网页；关闭时回 RESULT_OK，支付弹窗随后查询订单
 */
public class XxWebReActivity extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // 支付结果以订单查询为准，所以无论怎样离开都回 RESULT_OK
        setResult(RESULT_OK);
        webView.loadUrl(getIntent().getStringExtra("pay_url"));
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the page history, and closes the activity only when there is
        // nothing left to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
