/*
 * Called when a channel login could not be traded for an account.
 */
package com.zennolio.gamesdk.callback;

/**
 * 渠道登录后换取自有账号失败
 */
public interface XxTwiceLoginCallback {
    void onAuthFail();
}
