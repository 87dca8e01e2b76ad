/*
 * Forwards messages to android.util.Log under the fixed tag BLE or a tag the caller gives, and
 * drops every message while isRelease is true.
 */
package com.quaberia.cn.ble.utils;

import android.util.Log;

/**
 * @func 打印
 */
public class LogUtils {
    private static final String TAG = "BLE";

    /**
     * 是否是 release 版本
     * 如果是 release 版本，不进行日志输出的控制台打印
     */
    public static boolean isRelease = false;

    /**
     * Throwing here keeps the class static-only, even against reflective construction.
     */
    private LogUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void i(String msg) {
        // isRelease is read on each call, so changing it at runtime affects the next message.
        if (!isRelease) {
            Log.i(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (!isRelease) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (!isRelease) {
            Log.e(TAG, msg);
        }
    }

    public static void v(String msg) {
        if (!isRelease) {
            Log.v(TAG, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (!isRelease) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (!isRelease) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (!isRelease) {
            Log.i(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (!isRelease) {
            Log.i(tag, msg);
        }
    }
}
