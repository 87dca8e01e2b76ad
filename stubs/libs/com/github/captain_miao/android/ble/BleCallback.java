// Stand-in for the BLE library's GATT event callback, written for this app.
package com.github.captain_miao.android.ble;

import android.bluetooth.BluetoothGatt;

import java.util.UUID;

public abstract class BleCallback {

    public abstract void onCharacteristicNotification(UUID characteristicUuid, byte[] value);

    public abstract void onFailed(String error);

    public abstract void onCharacteristicRead(UUID characteristicUuid, byte[] value);

    public abstract void onCharacteristicWrite(UUID characteristicUuid, int status);

    public abstract void onDescriptorRead(UUID descriptorUuid, byte[] value);

    public abstract void onDescriptorWrite(UUID descriptorUuid, int status);

    /** newState is a BleConnectState code. */
    public abstract void onConnectionStateChange(int status, int newState);

    public abstract void onServicesDiscovered(BluetoothGatt gatt, int status);
}
