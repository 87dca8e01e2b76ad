// Stand-in for the BLE library's connect errors, written for this app.
package com.github.captain_miao.android.ble.constant;

public enum ConnectError {
    /** The helper is not bound to its service yet. */
    SERVICE_NOT_BOUND,
    /** The MAC address is not a valid Bluetooth address. */
    INVALID_ADDRESS,
    /** The phone has no Bluetooth adapter. */
    BLUETOOTH_NOT_AVAILABLE,
    /** Bluetooth is switched off. */
    BLUETOOTH_OFF,
    /** connectGatt failed or was refused. */
    CONNECT_FAILED,
    /** Service discovery could not start or did not succeed. */
    SERVICE_DISCOVERY_FAILED,
    /** The link dropped before the services were discovered. */
    CONNECTION_LOST
}
