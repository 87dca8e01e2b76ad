/*
 * Checks where the app goes from launch. The first launch, with no FIRSTLOGIN preference, goes
 * through the guide. Later launches go to the ad screen when the server has an ad, and to main
 * when it does not. Then come the ad screen's three-second timer and its cancellation on back, and
 * the tab switching in main. launchLogo packs the next screen and its ad path into one string, so
 * each routing case is checked by a single assertion.
 */
package com.quaberia.cn.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quaberia.cn.ble.light.MainActivity;
import com.quaberia.cn.ble.start.AdManagerActivity;
import com.quaberia.cn.ble.start.GuideActivity;
import com.quaberia.cn.ble.start.LogoActivity;
import com.quaberia.cn.ble.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The launcher's routing, the guide, the ad screen and the bottom navigation.
 */
public class StartFlowTest extends AppTestCase {

    /**
     * Waits for the logo screen to finish, then returns "class photoUrl". A missing ad path shows
     * as "null" through string concatenation.
     */
    private static String launchLogo() throws Exception {
        final LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        waitFor(500, () -> logo.isFinishing());
        Intent next = shadowOf(logo).getNextStartedActivity();
        return next.getComponent().getClassName() + " " + next.getStringExtra("photoUrl");
    }

    @Test
    public void firstLaunchOpensGuideWhichEntersMain() throws Exception {
        // No FIRSTLOGIN preference exists yet, so this counts as a first launch and routes to the
        // guide with no ad path.
        assertEquals(GuideActivity.class.getName() + " null", launchLogo());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        click(guide.findViewById(R.id.btn_guide_enter));
        // Entering from the guide must store isFirstIn, so the next launch no longer counts as the
        // first.
        assertFalse(SharedPreferencesUtils.getString("FIRSTLOGIN", "isFirstIn").isEmpty());
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterLaunchesOpenTheAdScreenOnlyWhenAnAdCame() throws Exception {
        SharedPreferencesUtils.put("FIRSTLOGIN", "isFirstIn", "false");
        // With the first launch recorded, the ad path from the server is passed on to the ad
        // screen.
        assertEquals(AdManagerActivity.class.getName() + " upload/ad/splash.png", launchLogo());

        // With the server stopped, no ad comes back, and the logo screen falls through to main
        // with no ad path.
        server.stop();
        assertEquals(MainActivity.class.getName() + " null", launchLogo());
    }

    @Test
    public void adScreenShowsTheAdAndOpensMainAfterThreeSeconds() throws Exception {
        Intent intent = new Intent().putExtra("photoUrl", "upload/ad/splash.png");
        AdManagerActivity ad = Robolectric.buildActivity(AdManagerActivity.class, intent).setup().get();
        // At 2900 ms nothing has started. After 100 ms more, 3000 in all, main starts and the ad
        // screen finishes, which pins the delay to 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(ad).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ad.isFinishing());
        waitForPicture(ad.findViewById(R.id.image_ad), standInColour("splash.png"));
    }

    @Test
    public void backOnTheAdScreenOpensNothingLater() {
        // Built without an ad path. Back followed by full teardown must cancel the pending timer,
        // so idling past 3000 ms still starts nothing.
        ActivityController<AdManagerActivity> ad = Robolectric.buildActivity(AdManagerActivity.class).setup();
        ad.get().onBackPressed();
        ad.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(ad.get()).getNextStartedActivity());
    }

    @Test
    public void bottomNavigationSwitchesHomeAndPersonalTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.findViewById(R.id.layout_search_light).isShown());

        click(main.findViewById(R.id.layout_personal));
        assertTrue(main.findViewById(R.id.layout_exit).isShown());
        assertFalse(main.findViewById(R.id.layout_search_light).isShown());
        // The personal icon is checked by the drawable resource it was created from, which in this
        // setup is the has-message variant.
        assertEquals(R.drawable.icon_select_has_msg, shadowOf(((android.widget.ImageView)
                main.findViewById(R.id.image_menu_icon_personal)).getDrawable()).getCreatedFromResId());

        click(main.findViewById(R.id.layout_home));
        assertTrue(main.findViewById(R.id.layout_search_light).isShown());
        assertFalse(main.findViewById(R.id.layout_exit).isShown());
    }
}
