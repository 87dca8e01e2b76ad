// Stand-in for the image picker library's crop view, written for this app: only the crop shapes.
package com.lzy.imagepicker.view;

public class CropImageView {

    /** Shape of the crop: a rectangle, or the circle inscribed in it. */
    public enum Style {
        RECTANGLE, CIRCLE
    }

    private CropImageView() {
    }
}
