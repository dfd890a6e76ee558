/*
 * Wraps the developer Properties for lookup by key; lookups read the wrapped Properties object
 * directly.
 */
package com.zennolio.game.sdk;

import java.util.Properties;

/**
 * 开发者参数（assets/xinxin_developer_config.properties）
 */
public class XXSDKParams {

    private final Properties configs;

    public XXSDKParams(Properties configs) {
        this.configs = configs;
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    public String getString(String key) {
        return configs.getProperty(key);
    }

    public int getInt(String key) {
        // The key must be present, or trim fails with NullPointerException; surrounding spaces are
        // allowed, so " 42 " gives 42, but non-numeric text throws NumberFormatException.
        return Integer.parseInt(configs.getProperty(key).trim());
    }
}
