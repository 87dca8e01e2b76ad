package com.quaberia.cn.ble.http.data;

/**
 * The home banner of api/Guang: a picture and the page it links to, as for the mall picture.
 */
public class BannerPhoto {

    private MallPic value;

    public MallPic getValue() {
        return value;
    }
}
