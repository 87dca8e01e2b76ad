// Stand-in for the FlycoSystemBar helper, written for this app.
package com.flyco.systembar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class SystemBarHelper {

    private SystemBarHelper() {
    }

    /**
     * Lets the content draw under the status bar. From API 21 the bar is black at the given alpha
     * (0 transparent, 1 opaque); on API 19 and 20 it is the system's translucent bar; below, nothing
     * changes.
     */
    public static void immersiveStatusBar(Activity activity, float alpha) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            float clamped = Math.max(0f, Math.min(1f, alpha));
            window.setStatusBarColor(Color.argb(Math.round(clamped * 255), 0, 0, 0));
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
