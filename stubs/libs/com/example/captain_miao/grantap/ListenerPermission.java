// Stand-in for the grantap permission library's request builder, written for this app.
package com.example.captain_miao.grantap;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.example.captain_miao.grantap.listeners.PermissionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks runtime permissions. When all are granted the listener hears permissionGranted() at once;
 * otherwise PermissionRequestActivity asks for the missing ones and reports the outcome.
 */
public class ListenerPermission {

    private final Activity mActivity;
    private final PermissionRequestActivity.Request mRequest = new PermissionRequestActivity.Request();

    private ListenerPermission(Activity activity) {
        mActivity = activity;
        mRequest.permissions = new String[0];
    }

    public static ListenerPermission from(Activity activity) {
        return new ListenerPermission(activity);
    }

    public ListenerPermission setPermissionListener(PermissionListener listener) {
        mRequest.listener = listener;
        return this;
    }

    public ListenerPermission setPermissions(String... permissions) {
        mRequest.permissions = permissions != null ? permissions : new String[0];
        return this;
    }

    /** Shown before the request when the system says a rationale is due; 0 for none. */
    public ListenerPermission setRationaleMsg(int resId) {
        mRequest.rationaleMsg = resId;
        return this;
    }

    public ListenerPermission setRationaleConfirmText(int resId) {
        mRequest.rationaleConfirmText = resId;
        return this;
    }

    /** Shown when a permission is denied; 0 for none. */
    public ListenerPermission setDeniedMsg(int resId) {
        mRequest.deniedMsg = resId;
        return this;
    }

    public ListenerPermission setDeniedCloseButtonText(int resId) {
        mRequest.deniedCloseButtonText = resId;
        return this;
    }

    /** When true, the denied dialog also offers to open the app's settings page. */
    public ListenerPermission setGotoSettingButton(boolean show) {
        mRequest.gotoSettingButton = show;
        return this;
    }

    public void check() {
        List<String> missing = new ArrayList<>();
        for (String permission : mRequest.permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (mRequest.listener != null) {
                mRequest.listener.permissionGranted();
            }
            return;
        }
        mRequest.permissions = missing.toArray(new String[0]);
        PermissionRequestActivity.sRequest = mRequest;
        mActivity.startActivity(new Intent(mActivity, PermissionRequestActivity.class));
    }
}
