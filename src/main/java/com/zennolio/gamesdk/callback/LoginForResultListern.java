/*
 * Result of trading a channel login for an SDK account: a user, or an error code.
 */
package com.zennolio.gamesdk.callback;

import com.zennolio.game.sdk.verify.XxUser;

/**
 * 渠道登录换取自有账号的结果
 */
public interface LoginForResultListern {

    void onSucceed(XxUser user);

    void onError(int code, String msg);
}
