// Stand-in for the image picker library's image loader, written for this app.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/** Shows an image file in an ImageView; the app supplies the implementation. */
public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
