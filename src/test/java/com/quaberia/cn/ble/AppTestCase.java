package com.quaberia.cn.ble;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.quaberia.cn.ble.http.core.HttpClient;
import com.quaberia.cn.ble.utils.PhoneInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import vendorserver.VendorServer;

/**
 * What the tests share: the app pointed at the server stand-in on this machine, waiting for
 * answers that arrive on the main looper, and clicking ButterKnife-bound views. Bitmaps are drawn
 * for real, so that a test can tell which picture a view shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestCase {

    protected VendorServer server;

    @Before
    public void startServer() throws Exception {
        server = VendorServer.start(0);
        System.setProperty("vendor.server", "http://127.0.0.1:" + server.port() + "/");
        pointAppAt(System.getProperty("vendor.server"));
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("vendor.server");
    }

    /**
     * HttpClient is a singleton that outlives each Robolectric test, so it is made again for the
     * given base URL, as BaseApplication.onCreate makes it.
     */
    public static void pointAppAt(String baseUrl) throws Exception {
        // A phone has an Android id, which the app sends as its device id; Robolectric has none.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
        Field instance = HttpClient.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        HttpClient.getInstance(PhoneInfo.getIMEI(), BuildConfig.VERSION_NAME, false, baseUrl);
        // ButterKnife's click debouncing is a static flag re-enabled through the looper, which
        // Robolectric clears between tests.
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        waitFor(0, condition);
    }

    /**
     * The same, moving the looper's clock on by stepMillis each round, so delayed messages run.
     */
    public static void waitFor(long stepMillis, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis));
            if (condition.call()) {
                return;
            }
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** The colour of one of the stand-in's pictures beside its data.json. */
    public static int standInColour(String png) {
        return BitmapFactory.decodeStream(VendorServer.class.getResourceAsStream(png)).getPixel(0, 0);
    }

    /**
     * Waits until the view shows a picture with the given colour in its middle, give or take the
     * rounding of Glide's 565 decoding: the loaded picture, where a placeholder stood before.
     */
    public static void waitForPicture(ImageView view, int colour) throws Exception {
        waitFor(() -> {
            Drawable shown = view.getDrawable();
            if (shown instanceof TransitionDrawable) {
                shown = ((TransitionDrawable) shown).getDrawable(((TransitionDrawable) shown).getNumberOfLayers() - 1);
            }
            // Glide wraps a picture for a square view in a drawable whose current one is the picture.
            shown = shown == null ? null : shown.getCurrent();
            Bitmap bitmap = shown instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) shown).getBitmap()
                    : shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap() : null;
            if (bitmap == null) {
                return false;
            }
            int middle = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            return Math.abs(Color.red(middle) - Color.red(colour)) < 8 && Math.abs(Color.green(middle) - Color.green(colour)) < 8
                    && Math.abs(Color.blue(middle) - Color.blue(colour)) < 8;
        });
    }

    public static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
