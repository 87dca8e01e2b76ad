// Stand-in for the BLE library's connection states, written for this app.
package com.github.captain_miao.android.ble.constant;

public enum BleConnectState {
    CONNECTING(2),
    CONNECTED(3),
    DISCONNECTING(6),
    DISCONNECTED(7);

    private final int code;

    BleConnectState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** Returns the state with that code, or null for an unknown code. */
    public static BleConnectState getBleConnectState(int code) {
        for (BleConnectState state : values()) {
            if (state.code == code) {
                return state;
            }
        }
        return null;
    }
}
