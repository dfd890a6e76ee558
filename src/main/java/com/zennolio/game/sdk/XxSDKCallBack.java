/*
 * Receives SDK outcomes; XxAPI passes its internal type number as each code.
 */
package com.zennolio.game.sdk;

import com.zennolio.game.sdk.verify.XxUser;

/**
 * 游戏接收 SDK 结果的回调
 */
public interface XxSDKCallBack {
    void onInitResult(int code);

    void onLoginResult(XxUser user, boolean success);

    void onPayResult(int code);

    void onLogoutResult(int code);

    void onExitResult(boolean isExit);
}
