/*
 * Receives a request's outcome: the body, a server error message, or transport failure text.
 */
package com.quaberia.cn.ble.http.core;

public interface CommonCallBack<T> {

    public void onSuccess(T response);

    public void onError(String err_msg);

    public void onFailure(String fail_msg);
}
