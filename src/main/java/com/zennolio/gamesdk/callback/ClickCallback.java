/*
 * Listener for the two buttons of a dialog, one method for each.
 */
package com.zennolio.gamesdk.callback;

/**
 * 通用弹窗的左右按钮
 */
public interface ClickCallback {
    void onLeftClick();

    void onRightClick();
}
