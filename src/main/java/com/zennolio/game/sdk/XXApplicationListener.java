/*
 * Hooks that match Application.attachBaseContext, onCreate and onConfigurationChanged, for a class
 * that acts in place of the Application.
 */
package com.zennolio.game.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 代理 Application，类名由 meta-data 配置，需要公开的无参构造
 */
public interface XXApplicationListener {

    void onTwProxyAttachBaseContext(Context base);

    void onTwProxyCreate();

    void onTwProxyConfigurationChanged(Configuration newConfig);
}
