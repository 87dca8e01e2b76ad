package com.quaberia.cn.ble.utils;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * @func 图片显示
 */
public class ImageLoader {
    public static void show(View view, String url) {
        // Views that are not ImageView are ignored. url is a path appended to the
        // vendor.server setting, or to a fixed base URL when it is not given.
        if (view instanceof ImageView) {
            Glide.with(view.getContext())
                    .load(System.getProperty("vendor.server", "https://api.example/") + url)
                    .centerCrop()
                    .crossFade()
                    .into((ImageView) view);
        }
    }
}
