/*
 * Told by XxAccountDialog after a successful logout, before it closes.
 */
package com.zennolio.gamesdk.dialog.callback;

/**
 * 账号弹窗里退出了登录
 */
public interface LogOutListern {
    void logOut();
}
