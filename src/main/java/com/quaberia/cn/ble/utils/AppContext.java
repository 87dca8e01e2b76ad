/*
 * Keeps one process-wide Context: initial stores it, getContext returns it, and
 * ToastUtils.show(String) needs initial called first.
 */
package com.quaberia.cn.ble.utils;

import android.content.Context;

public class AppContext {
    public static final String LOGOUT_ACTION = "com.quaberia.fellow";
    public static Context appContext;

    public static void initial(Context context) {
        appContext = context;
    }

    public static Context getContext() {
        return appContext;
    }
}
