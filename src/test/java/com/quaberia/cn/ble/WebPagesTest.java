/*
 * Checks CommonWebActivity and the screens that open it. Every page is opened through an intent
 * whose INDEX extra picks the title, the page loaded and whether the toolbar shows; a URL extra is
 * used by some indexes. Results are read from the shadow WebView's last loaded URL and from the
 * title view. The main screen's banner, its web-page buttons and its personal rows are checked to
 * send the expected INDEX. Back handling is driven with raw key events by pressBack.
 */
package com.quaberia.cn.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaberia.cn.ble.light.MainActivity;
import com.quaberia.cn.ble.personal.CommonWebActivity;
import com.quaberia.cn.ble.utils.SharedPreferencesUtils;
import com.quaberia.cn.ble.views.BannerLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The home banner and the web pages, with the screens that open them.
 */
public class WebPagesTest extends AppTestCase {

    /**
     * Builds and fully sets up the web screen, so by return the title is set and the page load has
     * been requested.
     */
    private static CommonWebActivity open(Intent intent) {
        return Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
    }

    private static String title(CommonWebActivity web) {
        return ((TextView) web.findViewById(R.id.text_title_web)).getText().toString();
    }

    private static String loadedUrl(CommonWebActivity web) {
        // The last URL passed to the shadow WebView's load, not a page that actually loaded.
        return shadowOf((WebView) web.findViewById(R.id.web_view_content)).getLastLoadedUrl();
    }

    /**
     * A back key as the system delivers it: down, then up, tracked when the down asked for it,
     * which is when an activity handles back itself.
     */
    private static void pressBack(CommonWebActivity web) {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        web.onKeyDown(KeyEvent.KEYCODE_BACK, down);
        // If onKeyDown did not start tracking, the up event is not sent; a back that was handled
        // on the down alone must then show its effect at once.
        if ((down.getFlags() & KeyEvent.FLAG_START_TRACKING) == 0) {
            return;
        }
        // FLAG_TRACKING marks the up as the end of a tracked press, which is what a handler
        // checking isTracked needs before acting.
        web.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, 0, 0, 0, KeyEvent.FLAG_TRACKING));
        // Runs any work the key handling posted, such as finishing, before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerShowsTheServersAdAndItsLinkOpensWithoutToolbar() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final BannerLayout banner = main.findViewById(R.id.project_banner_layout);
        // The banner starts empty and gets one child per ad from the server; a single ad is
        // expected here.
        waitFor(() -> banner.getChildCount() == 1);
        waitForPicture((ImageView) banner.getChildAt(0), standInColour("banner.png"));

        click(banner.getChildAt(0));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), intent.getComponent().getClassName());
        // The banner's link opens as index 7, the only case here where the web screen hides its
        // toolbar.
        assertEquals(7, intent.getIntExtra("INDEX", -1));
        assertEquals("https://www.example.com/ad/spring-sale", intent.getStringExtra("URL"));

        CommonWebActivity web = open(intent);
        assertEquals(View.GONE, web.findViewById(R.id.tool_bar_list).getVisibility());
        assertEquals("https://www.example.com/ad/spring-sale", loadedUrl(web));
    }

    @Test
    public void eachIndexShowsItsTitleAndPage() {
        SharedPreferencesUtils.put("account", "user_name", "13800138000");
        // Each row is an index, its title resource and the suffix of the URL it must load. Index 4
        // appends the stored user name as nickname, with an empty avatar, and index 6 loads the
        // URL extra itself.
        Object[][] pages = {
                {0, R.string.menu_activity, "https://api.vendor.example/h5/huodong/index.html"},
                {1, R.string.menu_help, "https://api.vendor.example/h5/wenti/wenti.html"},
                {4, R.string.menu_kefu, "&nickname=13800138000&useravatar="},
                {5, R.string.menu_mall, "https://api.vendor.example/h5/mall/lyd.html"},
                {6, R.string.recommend, "https://www.example.com/item"},
        };
        for (Object[] page : pages) {
            // Every index gets the same URL extra, so only the index decides the page. The failure
            // message names the index and the loaded URL.
            CommonWebActivity web = open(new Intent()
                    .putExtra("INDEX", (int) page[0]).putExtra("URL", "https://www.example.com/item"));
            assertEquals(web.getString((int) page[1]), title(web));
            assertTrue(page[0] + " " + loadedUrl(web), loadedUrl(web).endsWith((String) page[2]));
            assertEquals(View.VISIBLE, web.findViewById(R.id.tool_bar_list).getVisibility());
        }
    }

    @Test
    public void backWalksThePageHistoryBeforeClosing() {
        // Index 1 is the help page. The pushed history makes the second page the current one.
        CommonWebActivity web = open(new Intent().putExtra("INDEX", 1));
        WebView webView = web.findViewById(R.id.web_view_content);
        // Robolectric's WebView keeps a history only of the pages it is told were visited.
        shadowOf(webView).pushEntryToHistory("https://api.vendor.example/h5/wenti/wenti.html");
        shadowOf(webView).pushEntryToHistory("https://api.vendor.example/h5/wenti/answer.html");

        // The first back goes back in the WebView instead of closing. The count of 1 and the URL
        // of the first page show exactly one step.
        pressBack(web);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertEquals("https://api.vendor.example/h5/wenti/wenti.html", webView.getUrl());
        assertFalse(web.isFinishing());
        // With no history left to go back through, the second back does not call goBack again and
        // the screen finishes instead.
        pressBack(web);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertTrue(web.isFinishing());
    }

    @Test
    public void homeAndPersonalScreensOpenTheirPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.image_light_menu_ke_fu));
        assertEquals(4, shadowOf(main).getNextStartedActivity().getIntExtra("INDEX", -1));

        click(main.findViewById(R.id.layout_personal));
        // Each pair is a personal-tab view and the INDEX its click must send; the customer-service
        // entry on home and on personal both use 4.
        int[][] rows = {{R.id.image_personal_kefu, 4}, {R.id.layout_huodong, 0}, {R.id.layout_invent, 1}, {R.id.layout_mall, 5}};
        for (int[] row : rows) {
            click(main.findViewById(row[0]));
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(CommonWebActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(row[1], intent.getIntExtra("INDEX", -1));
        }
    }
}
