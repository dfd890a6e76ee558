/*
 * Holds the step after registration: the new account's name, password and session are passed on to
 * XxLoginControl.startAutoLogin together with needInit.
 */
package com.zennolio.gamesdk;

import android.app.Activity;

/**
 * 注册成功后的流程：用新账号登录
 */
public class XxControlCenter {
    private static XxControlCenter instance;

    public static XxControlCenter getInstance() {
        if (instance == null) {
            instance = new XxControlCenter();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to create it.
     */
    private XxControlCenter() {
    }

    public void registerSuccess(Activity activity, String uname, String pwd, String sessionId, boolean needInit) {
        XxLoginControl.getInstance().startAutoLogin(activity, uname, pwd, sessionId, needInit);
    }
}
