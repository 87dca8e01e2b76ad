package com.quaberia.cn.ble.http.data;

/**
 * One picture of api/BeautyPhoto with its label.
 */
public class BeautyData {

    private String photoUrl;
    private String lable;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getLable() {
        return lable;
    }
}
