/*
 * Immutable event carrying one integer code that subscribers branch on.
 */
package com.zennolio.mobile.eventbus;

/**
 * 登录弹窗事件：1 关闭，2 切到手机号登录
 */
public class LoginEvent {
    private final int code;

    public LoginEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
