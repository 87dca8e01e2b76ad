package com.quaberia.cn.ble.http.data;

/**
 * One banner as the home page shows it: its picture and the page a tap opens.
 */
public class BannerData {

    private String url;
    private String photo;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
