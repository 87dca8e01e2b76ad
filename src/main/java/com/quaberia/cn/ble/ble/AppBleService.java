package com.quaberia.cn.ble.ble;

import com.github.captain_miao.android.ble.BaseBleService;

/**
 * The app's own BLE service, which AppBluetoothHelper binds; the library's service does the work.
 */
public class AppBleService extends BaseBleService {
}
