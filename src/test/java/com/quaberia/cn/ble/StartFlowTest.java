package com.quaberia.cn.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quaberia.cn.ble.light.MainActivity;
import com.quaberia.cn.ble.start.GuideActivity;
import com.quaberia.cn.ble.start.LogoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartFlowTest extends AppTestCase {

    @Test
    public void firstLaunchOpensGuide() throws Exception {
        final LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        waitFor(500, () -> logo.isFinishing());
        Intent next = shadowOf(logo).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mainActivityShowsHomeTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.findViewById(R.id.layout_search_light).isShown());
    }
}
