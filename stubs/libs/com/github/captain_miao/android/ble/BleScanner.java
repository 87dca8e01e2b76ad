// Stand-in for the BLE library's scanner, written for this app.
package com.github.captain_miao.android.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.captain_miao.android.ble.constant.BleScanState;

/**
 * Scans with the legacy BluetoothAdapter.startLeScan. Results and the end of the scan reach the
 * callback on the main thread.
 */
public class BleScanner {

    private final SimpleScanCallback mScanCallback;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BluetoothAdapter mScanningAdapter;

    private final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                deliver(device, rssi, scanRecord);
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(device, rssi, scanRecord);
                    }
                });
            }
        }
    };

    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            stopBleScan();
            mScanCallback.onBleScanFailed(BleScanState.SCAN_TIMEOUT);
        }
    };

    public BleScanner(Context context, SimpleScanCallback callback) {
        mScanCallback = callback;
    }

    /**
     * Scans for timeMillis, then stops and reports SCAN_TIMEOUT. Without Bluetooth, reports
     * BLUETOOTH_NOT_AVAILABLE or BLUETOOTH_OFF at once, and SCAN_FAILED when the scan can't start.
     */
    public void startBleScan(long timeMillis) {
        stopBleScan();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            mScanCallback.onBleScanFailed(BleScanState.BLUETOOTH_NOT_AVAILABLE);
            return;
        }
        if (!adapter.isEnabled()) {
            mScanCallback.onBleScanFailed(BleScanState.BLUETOOTH_OFF);
            return;
        }
        boolean started;
        try {
            started = adapter.startLeScan(mLeScanCallback);
        } catch (RuntimeException e) {
            // SecurityException without the scan permission.
            started = false;
        }
        if (!started) {
            mScanCallback.onBleScanFailed(BleScanState.SCAN_FAILED);
            return;
        }
        mScanningAdapter = adapter;
        mHandler.postDelayed(mTimeout, timeMillis);
    }

    /** Stops the scan and cancels the pending timeout; reports nothing. */
    public void stopBleScan() {
        mHandler.removeCallbacks(mTimeout);
        BluetoothAdapter adapter = mScanningAdapter;
        mScanningAdapter = null;
        if (adapter != null) {
            try {
                adapter.stopLeScan(mLeScanCallback);
            } catch (RuntimeException e) {
                // Bluetooth went away; nothing to stop.
            }
        }
    }

    private void deliver(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (mScanningAdapter != null) {
            mScanCallback.onBleScan(device, rssi, scanRecord);
        }
    }
}
