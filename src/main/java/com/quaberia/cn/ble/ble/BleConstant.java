/*
 * Holds the fixed values used to find and drive the light device: command strings grouped as
 * colour, white light, overall level and on/off, the advertised name filter, and the GATT service
 * and characteristic UUIDs. All are compile-time string constants, so callers use them exactly as
 * written.
 */
package com.quaberia.cn.ble.ble;

public class BleConstant {

    public static final String LIGHT_COLOR_RED = "532032312064642045"; // 红
    public static final String LIGHT_COLOR_GREEN = "532032322064642045"; // 绿
    public static final String LIGHT_COLOR_BLUE = "532032332064642045"; // 蓝
    public static final String LIGHT_COLOR_RED_GREEN = "532032342064642045"; // 红黄
    public static final String LIGHT_COLOR_RED_BLUE = "532032352064642045"; // 红蓝
    public static final String LIGHT_COLOR_GREEN_BLUE = "532032362064642045"; // 绿蓝
    public static final String LIGHT_COLOR_PURPLE = "532032372064642045"; // 紫
    public static final String LIGHT_COLOR_CLOSE = "532031322065642045"; // 关闭

    public static final String LIGHT_WHITE_CLOSE = "532030322066652045"; // 关闭
    public static final String LIGHT_WHITE_OPEN = "532030312066652045"; // 开启
    public static final String LIGHT_WHITE_ONE = "532030332066632045"; // 白光 一等级
    public static final String LIGHT_WHITE_TWO = "532030342066622045"; // 白光 二等级
    public static final String LIGHT_WHITE_THREE = "532030352066612045"; // 白光 三等级
    public static final String LIGHT_WHITE_FOUR = "532030362066392045"; // 白光 四等级
    public static final String LIGHT_WHITE_FIVE = "532030372066382045"; // 白光 五等级

    public static final String LIGHT_LEVEL_ONE = "532031332065632045"; // 整体 一等级
    public static final String LIGHT_LEVEL_TWO = "532031342065632045"; // 整体 二等级
    public static final String LIGHT_LEVEL_THREE = "532031352065632045"; // 整体 三等级
    public static final String LIGHT_LEVEL_FOUR = "532031362065632045"; // 整体 四等级
    public static final String LIGHT_LEVEL_FIVE = "532031372065632045"; // 整体 五等级

    public static final String LIGHT_COLOR_OPEN = "532031312065652045"; // 开启

    /**
     * HomePageFragment keeps a scan result only when the device name contains this text, compared
     * case-sensitively, so a device named "cammus-2" would be dropped while "CAMMUS-2" is kept.
     */
    public static final String DEVICES_NAME = "CAMMUS";


    /**
     * Written in the full 128-bit form built on the Bluetooth base UUID, which is the form needed
     * when a UUID is parsed from a string.
     */
    public static final String SERVICE_UUID = "0000ffe0-0000-1000-8000-00805f9b34fb"; // 服务UUID

    public static final String CHARACTERISTIC_UUID = "0000ffe1-0000-1000-8000-00805f9b34fb"; // 特征UUID
}
