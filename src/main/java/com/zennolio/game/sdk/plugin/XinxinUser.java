/*
 * Holds the plugin for the configured user type; login and logout do nothing while it is null.
 */
package com.zennolio.game.sdk.plugin;

import com.a.b.c.b.BaseSdk;
import com.zennolio.game.sdk.XXPluginFactory;

/**
 * 渠道登录插件；没有配置渠道插件时什么都不做
 */
public class XinxinUser {

    private static XinxinUser instance;
    private BaseSdk userPlugin;

    public static XinxinUser getInstance() {
        if (instance == null) {
            instance = new XinxinUser();
        }
        return instance;
    }

    public void init() {
        // Until XXPluginFactory.loadPluginInfo has run, the name is null and no plugin is created.
        userPlugin = PluginLoader.loadPlugin(PluginLoader.pluginName(XXPluginFactory.PLUGIN_TYPE_USER));
        PluginLoader.initPlugin(userPlugin);
    }

    /**
     * Package-private so that XinxinPay can reuse this same instance when both types name one
     * class.
     */
    BaseSdk getPlugin() {
        return userPlugin;
    }

    public void login() {
        if (userPlugin != null) {
            userPlugin.loginSDK();
        }
    }

    public void logout() {
        if (userPlugin != null) {
            userPlugin.logoutSDK();
        }
    }
}
