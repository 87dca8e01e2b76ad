/*
 * A two-method callback: onSuccess receives a result of type T, and onFail receives an error
 * message string.
 */
package com.quaberia.cn.ble.http.data;

public interface LoginCallBack<T> {
    void onSuccess(T t);

    void onFail(String errorMsg);

}
