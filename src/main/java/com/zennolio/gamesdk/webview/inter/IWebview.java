/*
 * Common surface over the system and X5 web views, so callers drive either one through the same
 * calls.
 */
package com.zennolio.gamesdk.webview.inter;

/**
 * 游戏 web view（系统或 X5）
 */
public interface IWebview {
    void loadwebUrl(String url);

    void loadBlank();

    void setCallback(WebViewLoadProcess callback);

    void setBackgroundResource(int resid);

    void setVisibility(int visibility);

    void onWebPause();

    void onWebResume();

    void onDestroy();
}
