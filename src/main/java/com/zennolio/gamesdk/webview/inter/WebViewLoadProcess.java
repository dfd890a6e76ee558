/*
 * Single callback a web view fires when a non-blank page finishes loading.
 */
package com.zennolio.gamesdk.webview.inter;

/**
 * 游戏页面加载完成
 */
public interface WebViewLoadProcess {
    void onLoadFinish();
}
