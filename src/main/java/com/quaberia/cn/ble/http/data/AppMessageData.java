package com.quaberia.cn.ble.http.data;

/**
 * One app message of api/AppMessage, with the dates it is shown between.
 */
public class AppMessageData {

    private String effectiveDate;
    private String expiredDate;
    private String photo;

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public String getPhoto() {
        return photo;
    }
}
