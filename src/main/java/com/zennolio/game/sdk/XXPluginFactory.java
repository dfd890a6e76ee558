/*
 * Tells which plugin class serves each plugin type, read from an XML asset, and gives access to
 * developer properties and manifest meta-data. loadPluginInfo fills the type-to-class map that
 * getPluginName reads; until it has run the map is empty, so every lookup returns null. The other
 * two readers fetch fresh data on each call and fall back to empty containers instead of throwing.
 */
package com.zennolio.game.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 读取渠道插件配置（assets/xinxin_plugin_config.xml）和开发者参数
 */
public class XXPluginFactory {

    public static final int PLUGIN_TYPE_USER = 1;
    public static final int PLUGIN_TYPE_PAY = 2;

    private static final String PLUGIN_CONFIG = "xinxin_plugin_config.xml";
    private static final String DEVELOPER_CONFIG = "xinxin_developer_config.properties";

    private static XXPluginFactory instance;

    //插件类型 -> 插件类名
    private final Map<Integer, String> supportedPlugins = new HashMap<>();

    public static XXPluginFactory getInstance() {
        if (instance == null) {
            instance = new XXPluginFactory();
        }
        return instance;
    }

    /**
     * 形如 &lt;plugin type="1" name="com.a.b.c.b.Tsdk"/&gt; 的插件列表
     */
    public void loadPluginInfo(Context context) throws FileNotFoundException {
        // Cleared first so that a reload does not keep types that were dropped from the asset.
        supportedPlugins.clear();
        try (InputStream in = context.getAssets().open(PLUGIN_CONFIG)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "utf-8");
            // Starts from the current event (START_DOCUMENT) and checks every start tag at any
            // depth; tags other than plugin are ignored.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "plugin".equals(parser.getName())) {
                    // A missing or non-numeric type makes parseInt throw, which is reported as
                    // IllegalStateException; a repeated type keeps the last name; a missing name
                    // stores null, which reads as not configured.
                    supportedPlugins.put(Integer.parseInt(parser.getAttributeValue(null, "type")),
                            parser.getAttributeValue(null, "name"));
                }
            }
        } catch (FileNotFoundException e) {
            // Rethrown unchanged so callers can tell a missing asset from a malformed one.
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("bad " + PLUGIN_CONFIG, e);
        }
    }

    /**
     * 配置的插件类名，没有时为 null
     */
    public String getPluginName(int type) {
        return supportedPlugins.get(type);
    }

    public XXSDKParams getSDKParams(Context context) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(DEVELOPER_CONFIG)) {
            properties.load(in);
        } catch (IOException e) {
            // A missing or unreadable asset only prints the error; the returned params are then
            // empty and getString returns null for every key.
            e.printStackTrace();
        }
        return new XXSDKParams(properties);
    }

    public Bundle getMetaData(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? new Bundle() : metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }
}
