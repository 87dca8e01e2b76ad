// Stand-in for the BLE library's service helper, written for this app.
package com.github.captain_miao.android.ble;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.github.captain_miao.android.ble.constant.ConnectError;

import java.util.UUID;

/**
 * Binds a BaseBleService and forwards connect and write calls to it. Subclasses may bind their own
 * subclass of BaseBleService; this class is the ServiceConnection they pass.
 */
public class BluetoothHelper implements ServiceConnection {

    protected Context context;
    protected OnBindListener mBindListener;
    /** The callback of the last connectDevice call; the service keeps its own reference. */
    public ConnectCallback mConnCallback;

    protected BaseBleService mService;
    private BleCallback mBleCallback;

    public BluetoothHelper(Context context) {
        this.context = context;
    }

    /** Called once the bound service is available. */
    public interface OnBindListener {
        void onServiceConnected();
    }

    /** Binds BaseBleService; listener hears onServiceConnected when the binding is ready. */
    public boolean bindService(OnBindListener listener) {
        mBindListener = listener;
        return context.bindService(new Intent(context, BaseBleService.class), this, Context.BIND_AUTO_CREATE);
    }

    public void unbindService() {
        context.unbindService(this);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        if (binder instanceof BaseBleService.LocalBinder) {
            mService = ((BaseBleService.LocalBinder) binder).getService();
            mService.setBleCallback(mBleCallback);
        }
        OnBindListener listener = mBindListener;
        if (listener != null) {
            listener.onServiceConnected();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        mService = null;
    }

    /** The callback that hears the GATT events, now and after binding. */
    public void setBleCallback(BleCallback callback) {
        mBleCallback = callback;
        if (mService != null) {
            mService.setBleCallback(callback);
        }
    }

    /** Connects and discovers services; fails with SERVICE_NOT_BOUND before binding. */
    public void connectDevice(String mac, ConnectCallback callback) {
        mConnCallback = callback;
        if (mService == null) {
            if (callback != null) {
                callback.onConnectFailed(ConnectError.SERVICE_NOT_BOUND);
            }
            return;
        }
        mService.connect(mac, callback);
    }

    /** Writes the value; false (and BleCallback.onFailed) when not connected or not found. */
    public boolean writeCharacteristic(UUID serviceUuid, UUID characteristicUuid, byte[] value) {
        if (mService == null) {
            if (mBleCallback != null) {
                mBleCallback.onFailed("Service not bound");
            }
            return false;
        }
        return mService.writeCharacteristic(serviceUuid, characteristicUuid, value);
    }

    /** Drops the callbacks, disconnects and closes the GATT, and unbinds the service. */
    public void release() {
        mConnCallback = null;
        mBindListener = null;
        if (mService != null) {
            mService.release();
            mService = null;
        }
        try {
            unbindService();
        } catch (IllegalArgumentException e) {
            // Not bound.
        }
    }
}
