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
    private PermissionListener mListener;
    private String[] mPermissions = new String[0];
    private int mRationaleMsg;
    private int mRationaleConfirmText;
    private int mDeniedMsg;
    private int mDeniedCloseButtonText;
    private boolean mGotoSettingButton;

    private ListenerPermission(Activity activity) {
        mActivity = activity;
    }

    public static ListenerPermission from(Activity activity) {
        return new ListenerPermission(activity);
    }

    public ListenerPermission setPermissionListener(PermissionListener listener) {
        mListener = listener;
        return this;
    }

    public ListenerPermission setPermissions(String... permissions) {
        mPermissions = permissions != null ? permissions : new String[0];
        return this;
    }

    /** Shown before the request when the system says a rationale is due; 0 for none. */
    public ListenerPermission setRationaleMsg(int resId) {
        mRationaleMsg = resId;
        return this;
    }

    public ListenerPermission setRationaleConfirmText(int resId) {
        mRationaleConfirmText = resId;
        return this;
    }

    /** Shown when a permission is denied; 0 for none. */
    public ListenerPermission setDeniedMsg(int resId) {
        mDeniedMsg = resId;
        return this;
    }

    public ListenerPermission setDeniedCloseButtonText(int resId) {
        mDeniedCloseButtonText = resId;
        return this;
    }

    /** When true, the denied dialog also offers to open the app's settings page. */
    public ListenerPermission setGotoSettingButton(boolean show) {
        mGotoSettingButton = show;
        return this;
    }

    public void check() {
        List<String> missing = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (mListener != null) {
                mListener.permissionGranted();
            }
            return;
        }
        PermissionRequestActivity.Request request = new PermissionRequestActivity.Request();
        request.listener = mListener;
        request.permissions = missing.toArray(new String[0]);
        request.rationaleMsg = mRationaleMsg;
        request.rationaleConfirmText = mRationaleConfirmText;
        request.deniedMsg = mDeniedMsg;
        request.deniedCloseButtonText = mDeniedCloseButtonText;
        request.gotoSettingButton = mGotoSettingButton;
        PermissionRequestActivity.sRequest = request;
        mActivity.startActivity(new Intent(mActivity, PermissionRequestActivity.class));
    }
}
