/*
 * Writes a Bitmap to a file as PNG and reads one back from a path; failures are printed and come
 * back as false or null rather than thrown.
 */
package com.quaberia.cn.ble.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    public static boolean saveBitmap(Bitmap bm, File file) {
        boolean result = false;
        // A null bitmap returns false before any file is opened or created.
        if (bm == null)
            return result;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            // True only after compress and flush both finish; any exception leaves it false.
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing runs on success and failure alike; out is still null when opening the file
            // failed.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static boolean saveBitmap(Bitmap bm, String absPath) {
        return saveBitmap(bm, new File(absPath));
    }

    public static Bitmap getLocalBitmap(String url) {
        Bitmap bitmap = null;
        try {
            FileInputStream fis = new FileInputStream(url);
            bitmap = BitmapFactory.decodeStream(fis);
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null when the file cannot be read or BitmapFactory cannot decode it.
        return bitmap;
    }
}
