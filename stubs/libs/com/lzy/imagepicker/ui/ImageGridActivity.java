// Stand-in for the image picker library's picker screen, written for this app.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Takes a photo (boolean extra "TAKE") or picks one from the gallery, crops it as ImagePicker says,
 * saves it as a PNG under cacheDir/imagepicker/ and returns RESULT_CODE_ITEMS with the item list.
 * A cancelled or unreadable pick returns RESULT_CANCELED.
 */
public class ImageGridActivity extends Activity {

    /** Extra with the previous selection (an ArrayList of ImageItem); not used here. */
    public static final String EXTRAS_IMAGES = "extra_images";
    /** Boolean extra: true opens the camera instead of the gallery. */
    public static final String EXTRAS_TAKE_PICKERS = "TAKE";

    private static final int REQUEST_CAMERA = 1001;
    private static final int REQUEST_PICK = 1002;
    /** Size each side keeps at least, where the file has it, when the crop gives no output size. */
    private static final int MIN_DECODE_SIDE = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Recreated while the camera or gallery is open; the result comes to this instance.
            return;
        }
        Intent intent;
        int requestCode;
        if (getIntent().getBooleanExtra(EXTRAS_TAKE_PICKERS, false)) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            requestCode = REQUEST_CAMERA;
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            requestCode = REQUEST_PICK;
        }
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            cancel();
        } catch (SecurityException e) {
            // The camera permission is declared but not granted.
            cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            cancel();
            return;
        }
        ImagePicker picker = ImagePicker.getInstance();
        Bitmap bitmap = null;
        if (requestCode == REQUEST_CAMERA) {
            Bundle extras = data.getExtras();
            Object thumbnail = extras != null ? extras.get("data") : null;
            if (thumbnail instanceof Bitmap) {
                bitmap = (Bitmap) thumbnail;
            }
        }
        if (bitmap == null && data.getData() != null) {
            bitmap = decode(data.getData(), picker);
        }
        if (bitmap == null) {
            cancel();
            return;
        }
        if (picker.isCrop()) {
            bitmap = crop(bitmap, picker);
        }
        File file = save(bitmap);
        if (file == null) {
            cancel();
            return;
        }
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        Intent result = new Intent();
        result.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
        setResult(ImagePicker.RESULT_CODE_ITEMS, result);
        finish();
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /** Decodes the image at uri, halving its size while it stays at least as big as needed. */
    private Bitmap decode(Uri uri, ImagePicker picker) {
        int needWidth = MIN_DECODE_SIDE;
        int needHeight = MIN_DECODE_SIDE;
        if (picker.isCrop() && picker.getOutPutX() > 0 && picker.getOutPutY() > 0) {
            needWidth = picker.getOutPutX();
            needHeight = picker.getOutPutY();
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decodeStream(uri, bounds);
        int sampleSize = 1;
        if (bounds.outWidth > 0 && bounds.outHeight > 0) {
            while (bounds.outWidth / (sampleSize * 2) >= needWidth
                    && bounds.outHeight / (sampleSize * 2) >= needHeight) {
                sampleSize *= 2;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return decodeStream(uri, options);
    }

    private Bitmap decodeStream(Uri uri, BitmapFactory.Options options) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return in != null ? BitmapFactory.decodeStream(in, null, options) : null;
        } catch (IOException | RuntimeException | OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Takes the largest centred region with the focus width:height ratio, scales it to
     * outPutX x outPutY and, for a circle not saved as a rectangle, clears the outside of the
     * inscribed circle.
     */
    private static Bitmap crop(Bitmap source, ImagePicker picker) {
        int width = source.getWidth();
        int height = source.getHeight();
        int regionWidth = width;
        int regionHeight = height;
        if (picker.getFocusWidth() > 0 && picker.getFocusHeight() > 0) {
            double ratio = (double) picker.getFocusWidth() / picker.getFocusHeight();
            if ((double) width / height > ratio) {
                regionWidth = Math.max(1, Math.min(width, (int) Math.round(height * ratio)));
            } else {
                regionHeight = Math.max(1, Math.min(height, (int) Math.round(width / ratio)));
            }
        }
        int outWidth = picker.getOutPutX() > 0 ? picker.getOutPutX() : regionWidth;
        int outHeight = picker.getOutPutY() > 0 ? picker.getOutPutY() : regionHeight;

        Bitmap region = Bitmap.createBitmap(source, (width - regionWidth) / 2, (height - regionHeight) / 2,
                regionWidth, regionHeight);
        Bitmap scaled = Bitmap.createScaledBitmap(region, outWidth, outHeight, true);
        if (picker.getStyle() != CropImageView.Style.CIRCLE || picker.isSaveRectangle()) {
            return scaled;
        }
        Bitmap circle = scaled.copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[outWidth * outHeight];
        circle.getPixels(pixels, 0, outWidth, 0, 0, outWidth, outHeight);
        double radius = Math.min(outWidth, outHeight) / 2.0;
        double centerX = outWidth / 2.0;
        double centerY = outHeight / 2.0;
        for (int y = 0; y < outHeight; y++) {
            double dy = y + 0.5 - centerY;
            for (int x = 0; x < outWidth; x++) {
                double dx = x + 0.5 - centerX;
                if (dx * dx + dy * dy > radius * radius) {
                    pixels[y * outWidth + x] = Color.TRANSPARENT;
                }
            }
        }
        circle.setPixels(pixels, 0, outWidth, 0, 0, outWidth, outHeight);
        return circle;
    }

    /** Saves the bitmap as a new PNG under cacheDir/imagepicker/; null on failure. */
    private File save(Bitmap bitmap) {
        File dir = new File(getCacheDir(), "imagepicker");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file;
        try {
            file = File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".png", dir);
        } catch (IOException e) {
            return null;
        }
        boolean saved;
        try (OutputStream out = new FileOutputStream(file)) {
            saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException | RuntimeException e) {
            saved = false;
        }
        if (!saved) {
            file.delete();
            return null;
        }
        return file;
    }
}
