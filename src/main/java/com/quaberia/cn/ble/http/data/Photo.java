package com.quaberia.cn.ble.http.data;

/**
 * The splash ad of api/GuangGao: photo is a path relative to the image host.
 */
public class Photo {

    private String photo;

    public String getPhoto() {
        return photo;
    }
}
