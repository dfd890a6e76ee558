/*
 * Called with a code when exit is chosen; XxExitDialog passes 0.
 */
package com.zennolio.gamesdk.callback;

/**
 * 退出弹窗里选择了退出
 */
public interface XxExitListener {
    void exitSuccess(int code);
}
