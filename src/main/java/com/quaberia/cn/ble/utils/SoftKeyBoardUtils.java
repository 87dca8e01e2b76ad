/*
 * Holds one helper that hides the soft keyboard for whichever window holds the given view.
 */
package com.quaberia.cn.ble.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SoftKeyBoardUtils {

    /**
     * Hides the soft keyboard of the window that holds view.
     */
    public static void hide(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The null check covers a context with no input method service, which would otherwise
        // throw here.
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
