package com.quaberia.cn.ble.ble;

/**
 * A device seen by a scan. HomePageFragment updates rssi, broadcast and updateTime in place.
 */
public class BleDevice {

    private String name;
    public String address;
    public int rssi;
    /**
     * The scan record as hex text.
     */
    public String broadcast;
    /**
     * When rssi was last updated, in epoch milliseconds; 0 until then.
     */
    public long updateTime;

    public BleDevice(String name, String address, int rssi, String broadcast) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
        this.broadcast = broadcast;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getRssi() {
        return rssi;
    }
}
