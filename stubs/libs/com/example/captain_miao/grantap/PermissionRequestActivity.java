// Stand-in for the grantap permission library's request screen, written for this app.
package com.example.captain_miao.grantap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.example.captain_miao.grantap.listeners.PermissionListener;

/**
 * Asks for the permissions of the latest ListenerPermission.check(), shows the rationale and denied
 * messages, tells the listener, and finishes.
 */
public class PermissionRequestActivity extends Activity {

    private static final int REQUEST_CODE = 1;
    private static final String STATE_REQUESTED = "requested";

    /** What to ask for and whom to tell; a listener cannot travel in an Intent. */
    static class Request {
        PermissionListener listener;
        String[] permissions;
        int rationaleMsg;
        int rationaleConfirmText;
        int deniedMsg;
        int deniedCloseButtonText;
        boolean gotoSettingButton;
    }

    /** Set by ListenerPermission.check() before it starts this activity. */
    static Request sRequest;

    private Request mRequest;
    private boolean mRequested;
    private boolean mDelivered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequest = sRequest;
        if (mRequest == null || mRequest.permissions == null) {
            finish();
            return;
        }
        if (savedInstanceState != null && savedInstanceState.getBoolean(STATE_REQUESTED)) {
            // Recreated while the system dialog is up; the result comes to this instance.
            mRequested = true;
            return;
        }
        if (Build.VERSION.SDK_INT < 23) {
            // Install-time permissions: nothing can be asked for.
            onResult(allGranted(mRequest.permissions));
            return;
        }
        if (mRequest.rationaleMsg != 0 && needsRationale()) {
            new AlertDialog.Builder(this)
                    .setMessage(mRequest.rationaleMsg)
                    .setCancelable(false)
                    .setPositiveButton(textOr(mRequest.rationaleConfirmText, android.R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestNow();
                                }
                            })
                    .show();
        } else {
            requestNow();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_REQUESTED, mRequested);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        onResult(granted);
    }

    @Override
    protected void onDestroy() {
        // Leaving without an answer counts as denied.
        if (isFinishing() && !mDelivered && mRequest != null) {
            deliver(false);
        }
        super.onDestroy();
    }

    private void requestNow() {
        mRequested = true;
        if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(mRequest.permissions, REQUEST_CODE);
        }
    }

    private boolean needsRationale() {
        for (String permission : mRequest.permissions) {
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean allGranted(String[] permissions) {
        for (String permission : permissions) {
            if (checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void onResult(boolean granted) {
        if (granted || mRequest.deniedMsg == 0) {
            deliver(granted);
            finish();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(mRequest.deniedMsg)
                .setNegativeButton(textOr(mRequest.deniedCloseButtonText, android.R.string.cancel), null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
        if (mRequest.gotoSettingButton) {
            builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getPackageName(), null));
                    try {
                        startActivity(intent);
                    } catch (RuntimeException e) {
                        // No settings screen.
                    }
                }
            });
        }
        builder.show();
        deliver(false);
    }

    /** Tells the listener once and forgets the request. */
    private void deliver(boolean granted) {
        mDelivered = true;
        PermissionListener listener = mRequest.listener;
        if (sRequest == mRequest) {
            sRequest = null;
        }
        if (listener == null) {
            return;
        }
        if (granted) {
            listener.permissionGranted();
        } else {
            listener.permissionDenied();
        }
    }

    private static int textOr(int resId, int fallback) {
        return resId != 0 ? resId : fallback;
    }
}
