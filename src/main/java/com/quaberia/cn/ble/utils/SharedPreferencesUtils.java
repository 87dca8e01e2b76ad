package com.quaberia.cn.ble.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's preference files by file name and key. init must run first.
 */
public class SharedPreferencesUtils {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    private static SharedPreferences getPreferences(String file) {
        return sContext.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" for a missing key.
     */
    public static String getString(String file, String key) {
        return getPreferences(file).getString(key, "");
    }

    public static int getInt(String file, String key) {
        return getPreferences(file).getInt(key, 0);
    }

    /**
     * Stores Integer, Long, Float and Boolean values as themselves, anything else as its text; a
     * null value removes the key.
     */
    public static void put(String file, String key, Object value) {
        SharedPreferences.Editor editor = getPreferences(file).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static void remove(String file, String key) {
        getPreferences(file).edit().remove(key).apply();
    }

    public static void clear(String file) {
        getPreferences(file).edit().clear().apply();
    }
}
