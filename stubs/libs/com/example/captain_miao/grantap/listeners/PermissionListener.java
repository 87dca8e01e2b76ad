// Stand-in for the grantap permission library's listener, written for this app.
package com.example.captain_miao.grantap.listeners;

public interface PermissionListener {

    void permissionGranted();

    void permissionDenied();
}
