package com.quaberia.cn.ble.http.data;

/**
 * The mall picture of api/Mall and the page it links to.
 */
public class MallPic {

    private String photoUrl;
    private String linkUrl;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
