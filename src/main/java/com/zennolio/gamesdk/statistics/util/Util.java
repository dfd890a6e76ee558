/*
 * Gives a stable per-install device id: a random UUID generated once and stored in SPUtils under a
 * fixed key.
 */
package com.zennolio.gamesdk.statistics.util;

import android.content.Context;
import android.text.TextUtils;

import com.zennolio.gamesdk.utils.SPUtils;

import java.util.UUID;

/**
 * 设备标识：第一次随机生成，之后从 SharedPreferences 读出同一个
 */
public class Util {

    /**
     * Clearing app data removes this key, so a new id is generated afterwards.
     */
    private static final String KEY_DEVICE_ID = "xinxin_device_uuid";

    /**
     * synchronized stops two threads in this process from each generating and storing a different
     * id on first use.
     */
    public static synchronized String getDeviceParams(Context context) {
        String id = (String) SPUtils.get(context, KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            SPUtils.put(context, KEY_DEVICE_ID, id);
        }
        return id;
    }
}
