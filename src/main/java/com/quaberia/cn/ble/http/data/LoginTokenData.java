/*
 * Read-only holder for a login answer. No field has a setter, so the fields are filled from
 * outside, and AccountTest then finds user_name, user_token and access_token stored.
 */
package com.quaberia.cn.ble.http.data;

/**
 * The answer of a login (POST token).
 */
public class LoginTokenData {

    private String user_name;
    private int user_id;
    private String user_token;
    private String access_token;

    public String getUser_name() {
        return user_name;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_token() {
        return user_token;
    }

    public String getAccess_token() {
        return access_token;
    }
}
