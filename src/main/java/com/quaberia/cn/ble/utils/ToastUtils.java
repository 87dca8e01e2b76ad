/*
 * Shows text in a single reused Toast and cancels it one second after the latest show call; each
 * call removes the pending cancel before posting a new one.
 */
package com.quaberia.cn.ble.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class ToastUtils {
    private static Toast mToast = null;
    /**
     * Bound to the looper of the thread that first loads the class, so that thread needs one, as
     * the main thread has.
     */
    private static Handler mHandler = new Handler();
    private static Runnable sRunnable = new Runnable() {
        @Override
        public void run() {
            mToast.cancel();
            mToast = null;
        }
    };

    public static void show(Context context, String text) {
        mHandler.removeCallbacks(sRunnable);
        if(mToast == null){
            mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        }else{
            mToast.setText(text);
        }
        mHandler.postDelayed(sRunnable,1000);
        mToast.show();
    }

    public static void show(String text) {
        mHandler.removeCallbacks(sRunnable);
        if(mToast == null){
            mToast = Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT);
        }else{
            mToast.setText(text);
        }
        mHandler.postDelayed(sRunnable,1000);
        mToast.show();
    }
}
