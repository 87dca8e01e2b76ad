/*
 * Tells whether PackageManager knows a package; null or empty names, and names it cannot find,
 * give false instead of throwing.
 */
package com.quaberia.cn.ble.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    public static boolean checkPackage(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // GET_UNINSTALLED_PACKAGES widens the lookup to packages removed but with data kept.
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
