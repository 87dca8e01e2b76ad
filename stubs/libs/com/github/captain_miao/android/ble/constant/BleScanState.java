// Stand-in for the BLE library's scan states, written for this app.
package com.github.captain_miao.android.ble.constant;

public enum BleScanState {
    /** The scan ran for its whole time and was stopped. */
    SCAN_TIMEOUT,
    /** The phone has no Bluetooth adapter. */
    BLUETOOTH_NOT_AVAILABLE,
    /** Bluetooth is switched off. */
    BLUETOOTH_OFF,
    /** The adapter refused to start the scan. */
    SCAN_FAILED
}
