/*
 * Binds the BLE helper to AppBleService through the application context and turns numeric
 * connection states into Chinese labels for display. Binding and unbinding both go through that
 * same application context, so the binding is not tied to the activity or fragment context the
 * helper was built with.
 */
package com.quaberia.cn.ble.ble;

import android.content.Context;
import android.content.Intent;

import com.github.captain_miao.android.ble.BluetoothHelper;

public class AppBluetoothHelper extends BluetoothHelper {

    public AppBluetoothHelper(Context context) {
        super(context);
    }

    @Override
    public boolean bindService(BluetoothHelper.OnBindListener listener) {
        // The listener is stored in the inherited field before binding starts, and this helper
        // itself is passed as the connection object.
        mBindListener = listener;
        return context.getApplicationContext().bindService(new Intent(context, AppBleService.class), this,
                Context.BIND_AUTO_CREATE);
    }

    @Override
    public void unbindService() {
        context.getApplicationContext().unbindService(this);
    }

    /**
     * Maps states 0 to 9 to fixed labels; any other value, such as -1 or 10, falls to the default
     * branch and returns "未知".
     */
    public static String getConnectStateForShow(Context context, int state) {
        String stateForShow = "未知";
        switch (state) {
            case 0:
                stateForShow = "初始化";
                break;
            case 1:
                stateForShow = "扫描中";
                break;
            case 2:
                stateForShow = "连接中";
                break;
            case 3:
                stateForShow = "连接成功";
                break;
            case 4:
                stateForShow = "服务发现中";
                break;
            case 5:
                stateForShow = "服务发现成功";
                break;
            case 6:
                stateForShow = "连接断开中";
                break;
            case 7:
                stateForShow = "已断开";
                break;
            case 8:
                stateForShow = "手机蓝牙关闭";
                break;
            case 9:
                stateForShow = "服务发现失败";
                break;
            default:
                break;
        }
        return stateForShow;
    }
}
