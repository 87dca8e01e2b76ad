package com.quaberia.cn.ble;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.quaberia.cn.ble.http.core.HttpClient;
import com.quaberia.cn.ble.utils.PhoneInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import vendorserver.VendorServer;

/**
 * What the tests share: the app pointed at the server stand-in on this machine, waiting for
 * answers that arrive on the main looper, and clicking ButterKnife-bound views.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected VendorServer server;

    @Before
    public void startServer() throws Exception {
        server = VendorServer.start(0);
        pointAppAt("http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void stopServer() {
        server.stop();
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

    public static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
