/*
 * Shows a web page in a WebView with JavaScript on and a WebJs bridge exposed under JS_NAME.
 * startAct passes the url, a method name and the isForce flag as Intent extras. onCreate appends
 * the method to the url as a query parameter, so the page knows which feature to open.
 */
package com.zennolio.gamesdk.redpacket;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zennolio.gamesdk.redpacket.js.WebJs;
import com.zennolio.gamesdk.utils.XxUtils;

/**
 * 混服页面：打开 url 并告诉页面要做的事（method），页面通过 WebJs 调用 SDK
 */
public class XxWebActivity_redpacket extends Activity {

    //页面里调用 SDK 的对象名
    public static final String JS_NAME = "xxWapSDK";

    /**
     * Same as the four-argument form with isForce false.
     */
    public static void startAct(Activity activity, String url, String method) {
        startAct(activity, url, method, false);
    }

    /**
     * isForce：页面里的操作必须完成，未完成时不能关闭（见 WebJs）
     */
    public static void startAct(Activity activity, String url, String method, boolean isForce) {
        // Started from the given Activity, so this needs no NEW_TASK flag.
        activity.startActivity(new Intent(activity, XxWebActivity_redpacket.class)
                .putExtra("url", url)
                .putExtra("method", method)
                .putExtra("isForce", isForce));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and the WebView id are resolved at run time through XxUtils.addRInfo from a
        // type and a name rather than from R constants.
        setContentView(XxUtils.addRInfo(this, "layout", "xinxin_activity_common_web"));
        WebView webView = findViewById(XxUtils.addRInfo(this, "id", "xinxin_common_webview"));
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        // WebJs gets the Activity, the WebView and isForce, so page calls to JS_NAME can act on
        // this screen.
        webView.addJavascriptInterface(new WebJs(this, webView, getIntent().getBooleanExtra("isForce", false)), JS_NAME);
        // An existing query is kept, so "…/index?a=1" with method gift_bag loads
        // "…/index?a=1&method=gift_bag".
        webView.loadUrl(Uri.parse(getIntent().getStringExtra("url")).buildUpon()
                .appendQueryParameter("method", getIntent().getStringExtra("method")).build().toString());
    }
}
