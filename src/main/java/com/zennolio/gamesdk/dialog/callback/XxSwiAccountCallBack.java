/*
 * Called by the auto-login countdown dialog when switch is pressed or the countdown runs out.
 */
package com.zennolio.gamesdk.dialog.callback;

/**
 * 自动登录倒计时：切换账号，或倒计时结束后登录
 */
public interface XxSwiAccountCallBack {
    void swiAccount();

    void timeOutLogin();
}
