package com.quaberia.cn.ble.http.data;

/**
 * The answer of api/Portrait: value is the stored picture's relative path.
 */
public class UpdateValue {

    private String value;

    public String getValue() {
        return value;
    }
}
