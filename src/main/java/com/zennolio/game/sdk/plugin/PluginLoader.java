/*
 * Creates a plugin by calling its class's public static no-argument getInstance, and initializes
 * it with XXSDK's developer params.
 */
package com.zennolio.game.sdk.plugin;

import com.a.b.c.b.BaseSdk;
import com.zennolio.game.sdk.XXPluginFactory;
import com.zennolio.game.sdk.XXSDK;

/**
 * 通过插件类的静态 getInstance() 创建配置的插件，并把开发者参数交给它初始化；
 * 插件初始化时就可能回调结果，调用方要在初始化前保存插件
 */
class PluginLoader {

    static BaseSdk loadPlugin(String name) {
        if (name == null) {
            return null;
        }
        try {
            // Reflection failures, including an exception thrown inside getInstance, become
            // IllegalStateException; a class that is not a BaseSdk fails the cast with
            // ClassCastException, which is not wrapped.
            return (BaseSdk) Class.forName(name).getMethod("getInstance").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load plugin " + name, e);
        }
    }

    static void initPlugin(BaseSdk plugin) {
        if (plugin != null) {
            plugin.initSDK(XXSDK.getInstance().getSDKParams());
        }
    }

    static String pluginName(int type) {
        return XXPluginFactory.getInstance().getPluginName(type);
    }
}
