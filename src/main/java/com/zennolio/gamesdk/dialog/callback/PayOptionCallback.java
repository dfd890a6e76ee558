/*
 * PayTipsDialog calls one of these after closing itself: leave or stay.
 */
package com.zennolio.gamesdk.dialog.callback;

/**
 * 关闭支付弹窗时的选择：离开支付，或留下继续支付
 */
public interface PayOptionCallback {
    void onDisMiss();

    void onNotDismiss();
}
