// Stand-in for the BLE library's scan callback, written for this app.
package com.github.captain_miao.android.ble;

import android.bluetooth.BluetoothDevice;

import com.github.captain_miao.android.ble.constant.BleScanState;

public interface SimpleScanCallback {

    /** Called for every advertisement seen while scanning. */
    void onBleScan(BluetoothDevice device, int rssi, byte[] scanRecord);

    /** Called when the scan ends by itself (SCAN_TIMEOUT) or cannot run. */
    void onBleScanFailed(BleScanState scanState);
}
