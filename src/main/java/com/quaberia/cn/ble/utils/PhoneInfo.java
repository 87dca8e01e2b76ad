/*
 * Reads device details through an Application held in a static field, so setApp must run before
 * the getters. Each getter catches any exception, including the one from an unset app, prints it
 * and returns a fixed fallback string instead of throwing.
 */
package com.quaberia.cn.ble.utils;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * @func 获取手机信息
 */
public class PhoneInfo {


    private static Application app = null;


    public static Application getApp() {
        return app;
    }

    public static void setApp(Application app) {
        PhoneInfo.app = app;
    }


    public static String getIMEI() {
        String result = " ";
        try {
            // Returns the Settings.Secure ANDROID_ID value, not a telephony id; the fallback is a
            // single space.
            result = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * 获取网络类型
     */
    public static String getNetWorkType() {
        ConnectivityManager conn;
        try {
            conn = (ConnectivityManager) getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = conn.getActiveNetworkInfo();
            // Only a connected active network counts; other connected types and no network both
            // give NULL.
            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return "WIFI";
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return "Celluar";
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "NULL";
    }

    /**
     * 获取手机MAC地址
     */
    public static String getMacAddress() {
        // This fixed value is returned whenever there is no Wi-Fi service, no connection info or
        // an empty address.
        String mac = "000000000011";
        try {
            WifiManager wifi = (WifiManager) getApp().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            if (info != null && !TextUtils.isEmpty(info.getMacAddress())) {
                mac = info.getMacAddress();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mac;
    }


}
