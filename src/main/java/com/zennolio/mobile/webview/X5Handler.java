/*
 * Starts X5 environment setup, and when the view layer reports finished, opens the game activity
 * and closes the launcher. Navigation depends only on onViewInitFinished, so the game starts
 * whether isX5 is true or false.
 */
package com.zennolio.mobile.webview;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;
import com.zennolio.mobile.activity.XinxinH5GameActivity;

/**
 * 初始化 X5 内核；无论 X5 是否可用，初始化结束后进入游戏页面
 */
public class X5Handler {

    public static void initQbSdk(Application application, final Activity launcher) {
        QbSdk.initX5Environment(application, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean isX5) {
                Log.i("xinxin", "x5 view init finished, x5 core: " + isX5);
                launcher.startActivity(new Intent(launcher, XinxinH5GameActivity.class));
                // Finishing the launcher keeps it off the back stack, so Back from the game does
                // not return to it.
                launcher.finish();
            }
        });
    }
}
