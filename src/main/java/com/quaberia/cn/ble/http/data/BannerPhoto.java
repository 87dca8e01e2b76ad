package com.quaberia.cn.ble.http.data;

/**
 * The home banner of api/Guang.
 */
public class BannerPhoto {

    private Value value;

    public Value getValue() {
        return value;
    }

    public static class Value {

        private String photoUrl;
        private String linkUrl;

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }
}
