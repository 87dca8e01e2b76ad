// Stand-in for the BLE library's connect callback, written for this app.
package com.github.captain_miao.android.ble;

import com.github.captain_miao.android.ble.constant.ConnectError;

public interface ConnectCallback {

    /** The device is connected and its services are discovered. */
    void onConnectSuccess();

    void onConnectFailed(ConnectError error);
}
