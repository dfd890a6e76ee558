package com.zennolio.game.sdk.plugin;

import com.a.b.c.b.BaseSdk;
import com.zennolio.game.sdk.XXPluginFactory;
import com.zennolio.game.sdk.XXSDK;

/**
 * 通过插件类的静态 getInstance() 创建配置的插件，并把开发者参数交给它初始化
 */
class PluginLoader {

    static BaseSdk initPlugin(String name) {
        if (name == null) {
            return null;
        }
        try {
            BaseSdk plugin = (BaseSdk) Class.forName(name).getMethod("getInstance").invoke(null);
            plugin.initSDK(XXSDK.getInstance().getSDKParams());
            return plugin;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load plugin " + name, e);
        }
    }

    static String pluginName(int type) {
        return XXPluginFactory.getInstance().getPluginName(type);
    }
}
