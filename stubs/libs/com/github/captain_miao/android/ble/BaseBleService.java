// Stand-in for the BLE library's GATT service, written for this app.
package com.github.captain_miao.android.ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.github.captain_miao.android.ble.constant.BleConnectState;
import com.github.captain_miao.android.ble.constant.ConnectError;

import java.util.UUID;

/**
 * Holds one GATT connection. GATT events reach the BleCallback on the main thread (at once when
 * they already arrive there).
 */
public class BaseBleService extends Service {

    /** Binder for local clients: gives them this service. */
    public class LocalBinder extends Binder {
        public BaseBleService getService() {
            return BaseBleService.this;
        }
    }

    private final IBinder mBinder = new LocalBinder();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private BluetoothGatt mGatt;
    /** Callback of the current connection; null when there is none. */
    private GattCallback mActiveCallback;
    private BleCallback mBleCallback;
    private ConnectCallback mConnCallback;
    /** True once the services of the current connection are discovered. */
    private boolean mReady;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        close();
        super.onDestroy();
    }

    public void setBleCallback(BleCallback callback) {
        mBleCallback = callback;
    }

    /**
     * Connects to the device and discovers its services; the callback hears onConnectSuccess once
     * discovery succeeds, or onConnectFailed. Any earlier connection is closed first.
     */
    public void connect(String mac, ConnectCallback callback) {
        close();
        mConnCallback = callback;
        if (mac == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            failConnect(ConnectError.INVALID_ADDRESS);
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            failConnect(ConnectError.BLUETOOTH_NOT_AVAILABLE);
            return;
        }
        if (!adapter.isEnabled()) {
            failConnect(ConnectError.BLUETOOTH_OFF);
            return;
        }
        GattCallback gattCallback = new GattCallback();
        mActiveCallback = gattCallback;
        BluetoothGatt gatt;
        try {
            BluetoothDevice device = adapter.getRemoteDevice(mac);
            gatt = device.connectGatt(this, false, gattCallback);
        } catch (RuntimeException e) {
            // SecurityException without the Bluetooth permission, IllegalArgumentException.
            gatt = null;
        }
        if (mActiveCallback != gattCallback) {
            // The connection already ended while connectGatt ran.
            return;
        }
        if (gatt == null) {
            mActiveCallback = null;
            failConnect(ConnectError.CONNECT_FAILED);
            return;
        }
        mGatt = gatt;
    }

    /** Disconnects and closes the GATT, without reporting the disconnection. */
    public void close() {
        BluetoothGatt gatt = mGatt;
        mActiveCallback = null;
        mGatt = null;
        mReady = false;
        if (gatt != null) {
            try {
                gatt.disconnect();
                gatt.close();
            } catch (RuntimeException e) {
                // Nothing more to release.
            }
        }
    }

    /** Stops reporting to any callback, then disconnects and closes the GATT. */
    public void release() {
        mBleCallback = null;
        mConnCallback = null;
        close();
    }

    /**
     * Writes the value to the characteristic of the connected device. Returns false, and reports
     * onFailed, when not connected, when the service or characteristic is missing, or when the
     * write cannot start.
     */
    public boolean writeCharacteristic(UUID serviceUuid, UUID characteristicUuid, byte[] value) {
        BluetoothGatt gatt = mGatt;
        if (gatt == null || !mReady) {
            reportFailed("Not connected");
            return false;
        }
        BluetoothGattService service = gatt.getService(serviceUuid);
        if (service == null) {
            reportFailed("Service not found: " + serviceUuid);
            return false;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicUuid);
        if (characteristic == null) {
            reportFailed("Characteristic not found: " + characteristicUuid);
            return false;
        }
        boolean started;
        try {
            characteristic.setValue(value);
            started = gatt.writeCharacteristic(characteristic);
        } catch (RuntimeException e) {
            started = false;
        }
        if (!started) {
            reportFailed("Write failed: " + characteristicUuid);
        }
        return started;
    }

    /**
     * One callback per connection: events from a connection closed since are dropped, even when
     * they arrive late.
     */
    private class GattCallback extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            runOnMain(() -> {
                if (GattCallback.this == mActiveCallback) {
                    handleConnectionStateChange(gatt, status, newState);
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            runOnMain(() -> {
                if (GattCallback.this == mActiveCallback) {
                    handleServicesDiscovered(gatt, status);
                }
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                int status) {
            onCharacteristicRead(gatt, characteristic, characteristic.getValue(), status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                byte[] value, int status) {
            UUID uuid = characteristic.getUuid();
            dispatch(this, callback -> callback.onCharacteristicRead(uuid, value));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                int status) {
            UUID uuid = characteristic.getUuid();
            dispatch(this, callback -> callback.onCharacteristicWrite(uuid, status));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onCharacteristicChanged(gatt, characteristic, characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                byte[] value) {
            UUID uuid = characteristic.getUuid();
            dispatch(this, callback -> callback.onCharacteristicNotification(uuid, value));
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            onDescriptorRead(gatt, descriptor, status, descriptor.getValue());
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status,
                byte[] value) {
            UUID uuid = descriptor.getUuid();
            dispatch(this, callback -> callback.onDescriptorRead(uuid, value));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            UUID uuid = descriptor.getUuid();
            dispatch(this, callback -> callback.onDescriptorWrite(uuid, status));
        }
    }

    private void handleConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (mGatt == null) {
            // The event came before connectGatt returned.
            mGatt = gatt;
        }
        BleCallback callback = mBleCallback;
        if (callback != null) {
            callback.onConnectionStateChange(status, toConnectStateCode(newState));
        }
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            boolean started;
            try {
                started = gatt.discoverServices();
            } catch (RuntimeException e) {
                started = false;
            }
            if (!started) {
                close();
                failConnect(ConnectError.SERVICE_DISCOVERY_FAILED);
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            mActiveCallback = null;
            mReady = false;
            mGatt = null;
            try {
                gatt.close();
            } catch (RuntimeException e) {
                // Already closed.
            }
            failConnect(status == BluetoothGatt.GATT_SUCCESS
                    ? ConnectError.CONNECTION_LOST : ConnectError.CONNECT_FAILED);
        }
    }

    private void handleServicesDiscovered(BluetoothGatt gatt, int status) {
        BleCallback callback = mBleCallback;
        if (callback != null) {
            callback.onServicesDiscovered(gatt, status);
        }
        if (status == BluetoothGatt.GATT_SUCCESS) {
            mReady = true;
            ConnectCallback connectCallback = mConnCallback;
            mConnCallback = null;
            if (connectCallback != null) {
                connectCallback.onConnectSuccess();
            }
        } else {
            close();
            failConnect(ConnectError.SERVICE_DISCOVERY_FAILED);
        }
    }

    /** One GATT event for the BleCallback. */
    private interface BleEvent {
        void deliver(BleCallback callback);
    }

    /** Hands the event to the BleCallback on the main thread, unless its connection is closed. */
    private void dispatch(final GattCallback source, final BleEvent event) {
        runOnMain(() -> {
            BleCallback callback = mBleCallback;
            if (source == mActiveCallback && callback != null) {
                event.deliver(callback);
            }
        });
    }

    /** Reports the failure once: the pending connect callback is dropped. */
    private void failConnect(ConnectError error) {
        ConnectCallback callback = mConnCallback;
        mConnCallback = null;
        if (callback != null) {
            callback.onConnectFailed(error);
        }
    }

    private void reportFailed(String message) {
        BleCallback callback = mBleCallback;
        if (callback != null) {
            callback.onFailed(message);
        }
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    /** Maps BluetoothProfile.STATE_* to a BleConnectState code. */
    private static int toConnectStateCode(int profileState) {
        switch (profileState) {
            case BluetoothProfile.STATE_CONNECTING:
                return BleConnectState.CONNECTING.getCode();
            case BluetoothProfile.STATE_CONNECTED:
                return BleConnectState.CONNECTED.getCode();
            case BluetoothProfile.STATE_DISCONNECTING:
                return BleConnectState.DISCONNECTING.getCode();
            default:
                return BleConnectState.DISCONNECTED.getCode();
        }
    }
}
