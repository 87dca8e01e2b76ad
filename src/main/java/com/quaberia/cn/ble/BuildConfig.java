package com.quaberia.cn.ble;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.quaberia.cn.ble";
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String BUILD_TYPE = "debug";
    public static final boolean RELEASE = false;
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 5;
    public static final String VERSION_NAME = "1.3.1";
    public static final String SERVER = "https://api.vendor.example/";
}
