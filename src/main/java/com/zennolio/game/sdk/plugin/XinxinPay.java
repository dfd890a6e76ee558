/*
 * Holds the pay plugin for the configured pay type and forwards pay requests to it.
 */
package com.zennolio.game.sdk.plugin;

import com.a.b.c.b.BaseSdk;
import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.XXPluginFactory;

/**
 * 渠道支付插件；没有配置渠道插件时什么都不做
 */
public class XinxinPay {

    private static XinxinPay instance;
    private BaseSdk payPlugin;

    public static XinxinPay getInstance() {
        if (instance == null) {
            instance = new XinxinPay();
        }
        return instance;
    }

    /**
     * 登录和支付是同一个插件时沿用登录插件，不再初始化一次
     */
    public void init() {
        String name = PluginLoader.pluginName(XXPluginFactory.PLUGIN_TYPE_PAY);
        // When types 1 and 2 both name the same class, the user plugin is reused; XinxinUser.init
        // must have run before this, or payPlugin stays null.
        if (name != null && name.equals(PluginLoader.pluginName(XXPluginFactory.PLUGIN_TYPE_USER))) {
            payPlugin = XinxinUser.getInstance().getPlugin();
        } else {
            // A null name makes loadPlugin return null and initPlugin skip it, so pay does
            // nothing.
            payPlugin = PluginLoader.loadPlugin(name);
            PluginLoader.initPlugin(payPlugin);
        }
    }

    public void pay(XXPayParams params) {
        if (payPlugin != null) {
            payPlugin.paySDK(params);
        }
    }
}
