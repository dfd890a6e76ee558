package com.zennolio.game.sdk;

import com.zennolio.game.sdk.verify.XxUser;

/**
 * SDK 结果回调：onResult 的 type 见 BaseSdk（1 初始化，8 登出，10/11/33 支付）
 */
public interface XXSDKListener {

    void onResult(int type, String msg);

    void onAuthResult(XxUser user);
}
