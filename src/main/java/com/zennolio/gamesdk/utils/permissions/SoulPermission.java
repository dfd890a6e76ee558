/*
 * Keeps the Application given to init in a static field for later permission requests.
 */
package com.zennolio.gamesdk.utils.permissions;

import android.app.Application;

/**
 * 权限申请入口，init 时保存 Application 供之后的申请使用
 */
public class SoulPermission {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
