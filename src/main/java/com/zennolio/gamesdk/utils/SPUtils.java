/*
 * Reads and writes one private SharedPreferences file, choosing the typed getter or setter from
 * the runtime class of the value or default. put writes synchronously. get returns the stored
 * value boxed as Object, so callers cast it to the type they passed as default. getObj reads a
 * value that was saved as a JSON string.
 */
package com.zennolio.gamesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取，按默认值/存入值的类型选择方法
 */
public class SPUtils {

    /**
     * Every key from this class lives in this one file, so keys must be unique across all users.
     */
    private static final String FILE_NAME = "xinxin_share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Boolean, Integer, Long and Float keep their types; anything else, Double and String
     * included, is stored as toString text.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Putting null as a string removes the key in SharedPreferences.
            editor.putString(key, value == null ? null : value.toString());
        }
        //同步写入，崩溃时保存的内容不会丢
        editor.commit();
    }

    /**
     * The default decides the getter: get(ctx, "k", 0) reads an int, get(ctx, "k", 0L) reads a
     * long; a stored value of another type makes SharedPreferences throw ClassCastException.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        // A null default reads a string and returns null when the key is missing.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    /**
     * 以json保存的对象，没有时返回默认值
     */
    public static <T> Object getObj(Context context, String key, Object defaultObject, Class<T> clazz) {
        // The value must have been saved as JSON text, for example put(ctx, key,
        // JsonUtils.toJson(obj)), because put alone stores toString output.
        String json = sp(context).getString(key, null);
        return json == null ? defaultObject : JsonUtils.fromJson(json, clazz);
    }
}
