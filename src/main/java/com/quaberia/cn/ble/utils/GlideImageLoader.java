package com.quaberia.cn.ble.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;
import com.quaberia.cn.ble.R;

import java.io.File;

/**
 * The image picker's loader: shows a local picture file with Glide at the given size.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity)
                .load(new File(path))
                .override(width, height)
                .placeholder(R.drawable.pic)
                .into(imageView);
    }
}
