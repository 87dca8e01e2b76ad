package com.quaberia.cn.ble.http.data;

/**
 * The outcome of an action call (Sms, Register, findPassword): value tells whether it was done, message says why not.
 */
public class HttpActionValue {

    private boolean value;
    private String message;

    public boolean isValue() {
        return value;
    }

    public String getMessage() {
        return message;
    }
}
