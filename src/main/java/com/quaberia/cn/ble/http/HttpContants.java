package com.quaberia.cn.ble.http;

/**
 * Holds one public static string constant, RSA_KEY, for other classes to read.
 */
public class HttpContants {
    public static final String RSA_KEY = "YOUR_RSA_PRIVATE_KEY";
}
