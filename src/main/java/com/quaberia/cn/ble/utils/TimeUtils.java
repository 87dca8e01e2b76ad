package com.quaberia.cn.ble.utils;

public class TimeUtils {

    /**
     * The current time in epoch milliseconds as text, 13 digits.
     */
    public static String getSystemTime() {
        return String.valueOf(System.currentTimeMillis());
    }
}
