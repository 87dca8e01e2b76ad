/*
 * Runs MainActivity under Robolectric with a shadow Bluetooth adapter, feeding it scan results,
 * GATT connection events and taps, then checking dialogs, list rows, toasts, started activities,
 * written bytes and indicator images. Each test begins with start, which grants or withholds the
 * location permission, turns Bluetooth and location on or off and then builds the activity.
 * openLight and connectedLight build on start: the first reaches a tapped light with a bound
 * AppBleService and one GATT connection, and the second also connects it and logs every write.
 * After each tap, assertWrites compares that log with the expected commands and then clears it.
 * The main looper moves only through idle and click, so delayed work such as the scan timeout runs
 * only when a test moves the clock on.
 */
package com.quaberia.cn.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.captain_miao.grantap.PermissionRequestActivity;
import com.github.captain_miao.android.ble.utils.HexUtil;
import com.quaberia.cn.ble.ble.AppBleService;
import com.quaberia.cn.ble.ble.AppBluetoothHelper;
import com.quaberia.cn.ble.ble.BleConstant;
import com.quaberia.cn.ble.ble.BleDevice;
import com.quaberia.cn.ble.home.LightManagerFragment;
import com.quaberia.cn.ble.light.MainActivity;
import com.quaberia.cn.ble.utils.CommonAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/** Scanning for lights, opening one, connecting and controlling it. */
public class LightControlTest extends AppTestCase {

    /**
     * The address used by every listed light, so that openLight finds its GATT connection on the
     * same remote device.
     */
    private static final String ADDRESS = "11:22:33:AA:BB:CC";
    /**
     * Commands expected when the light is turned on and off, compared as hex text with the bytes
     * written.
     */
    private static final String OPEN = "532031312065652045", CLOSE = "532031322065642045";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric's shadowed default adapter, through which the tests switch Bluetooth, read the
     * registered LE scan callbacks and deliver results.
     */
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Hex strings of the written bytes in arrival order, appended by the callback that
     * connectedLight installs.
     */
    private final List<String> writes = new ArrayList<>();
    private MainActivity main;
    /**
     * The single GATT connection that tapping the light opens, set by openLight.
     */
    private BluetoothGatt gatt;

    @Test
    public void scanListsLightsUnderProgressDialog() {
        // With permission, Bluetooth and location all available, the activity opens straight into
        // the scanning dialog.
        start(true, true, true);
        MaterialDialog progress = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals(app.getString(R.string.scanning), progress.getContentView().getText().toString());
        report("CAMMUS-01", ADDRESS, -60);
        // The first light with a matching name closes the progress dialog and fills the row.
        assertFalse(progress.isShowing());
        assertEquals("CAMMUS-01: " + ADDRESS, rowText(R.id.device_text_name));
        assertEquals(online(-60), rowText(R.id.device_text_status));
    }

    @Test
    public void scanListsOnlyCammusNamesAndUpdatesRssi() {
        start(true, true, true);
        // A null name, a name without CAMMUS and a lowercase cammus are all left out, so the list
        // stays empty and the dialog stays up.
        report(null, "00:00:00:00:00:01", -40);
        report("Lamp", "00:00:00:00:00:02", -40);
        report("cammus", "00:00:00:00:00:03", -40);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, list().getAdapter().getItemCount());
        report("MY CAMMUS", ADDRESS, -60);
        assertEquals(1, list().getAdapter().getItemCount());
        // A device first seen was never updated, so a new rssi shows at once, while a change
        // within a second of that update is held back (debounce)...
        report("MY CAMMUS", ADDRESS, -50);
        // The -70 report arrives within a second of the -50 update, so the row still shows -50 and
        // no second row appears.
        report("MY CAMMUS", ADDRESS, -70);
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals(online(-50), rowText(R.id.device_text_status));
        // ...and shows once the last update is over a second old.
        ((BleDevice) ((CommonAdapter<?>) list().getAdapter()).getData().get(0)).updateTime -= 1001;
        report("MY CAMMUS", ADDRESS, -70);
        assertEquals(online(-70), rowText(R.id.device_text_status));
    }

    @Test
    public void scanTimeoutClosesDialogWhenNothingFound() {
        start(true, true, true);
        // A name that does not match keeps the list empty, so only the timeout can close the
        // dialog.
        report("Lamp", "00:00:00:00:00:02", -40);
        // The dialog still shows at 19 900 ms of looper time and is gone by 20 000 ms, which means
        // the timeout falls inside that last 100 ms and also removes the scan callback.
        idle(19_900);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle(100);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void bluetoothAndLocationOffAreAskedForBeforeScanning() {
        // Bluetooth and location are off, so the activity first asks for Bluetooth with
        // ACTION_REQUEST_ENABLE.
        start(true, false, false);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());
        // The search button itself runs no Bluetooth check: its dialog stays until Back closes it.
        tap(R.id.layout_search_light);
        MaterialDialog scanning = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(scanning.isShowing());
        // Back dismisses the scanning dialog, and idle lets the dismissal run.
        scanning.onBackPressed();
        idle(0);
        assertFalse(scanning.isShowing());
        // Bluetooth is switched on before the result arrives, so the check that follows RESULT_OK
        // finds it on.
        shadowOf(adapter).setEnabled(true);
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        idle(0);
        // With Bluetooth on but location still off, a prompt asks for location and no scan is
        // registered yet.
        MaterialDialog prompt = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.request_open_gps_title), prompt.getTitleView().getText().toString());
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
        click(prompt.getActionButton(DialogAction.POSITIVE));
        request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, request.intent.getAction());
        // Location is turned on before the settings screen returns, so the check that runs on its
        // result finds it on and registers exactly one scan callback.
        setLocation(true);
        // The location settings screen answers RESULT_CANCELED whatever the user did there.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        idle(0);
        assertEquals(1, shadowOf(adapter).getLeScanCallbacks().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void deniedPermissionShowsToast() {
        start(false, true, true);
        // Without the location permission the activity starts PermissionRequestActivity, which the
        // test builds from that same intent to answer it.
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals(PermissionRequestActivity.class.getName(), ask.getComponent().getClassName());
        PermissionRequestActivity request = Robolectric.buildActivity(PermissionRequestActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(request).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, asked.requestedPermissions);
        // Denying the one permission that was asked for ends in a toast and no scan.
        request.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        idle(0);
        assertEquals(app.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void tappingLightOpensItsManagerAndBackReturnsToList() {
        openLight();
        // The manager fragment takes live_fragment_content in place of the home page and carries
        // the tapped light's address in its arguments.
        Fragment manager = main.getSupportFragmentManager().findFragmentById(R.id.live_fragment_content);
        assertEquals("LightManagerFragment", manager.getClass().getSimpleName());
        assertEquals(ADDRESS, manager.getArguments().getString("ADDRESS"));
        assertTrue(manager.isVisible());
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("HomePageFragment");
        assertFalse(home.isVisible());
        // Back shows the home page again and removes the manager's views, so its colour area can
        // no longer be found.
        click(main.findViewById(R.id.layout_back_light));
        assertTrue(home.isVisible());
        assertNull(main.findViewById(R.id.layout_area_a));
    }

    @Test
    public void managerWithoutAnAddressWritesNothingAndClosesQuietly() {
        start(true, true, true);
        // An empty Bundle gives the fragment no ADDRESS.
        LightManagerFragment manager = LightManagerFragment.newInstance(new Bundle());
        main.getSupportFragmentManager().beginTransaction().replace(R.id.live_fragment_content, manager).commitNow();
        // With no address, taps still move the colour indicator, and removing the fragment must
        // leave it detached.
        tap(R.id.layout_area_a);
        tap(R.id.layout_white_full);
        assertImage(R.id.image_change, R.drawable.state_green);
        main.getSupportFragmentManager().beginTransaction().remove(manager).commitNow();
        assertFalse(manager.isAdded());
    }

    @Test
    public void connectClosesProgressAndDisconnectShowsToast() {
        openLight();
        MaterialDialog progress = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Tapping a light shows a connecting dialog, which stays until the connection comes up.
        assertEquals(app.getString(R.string.connecting), progress.getContentView().getText().toString());
        connect(true);
        assertFalse(progress.isShowing());
        // A successful connect shows no toast; only the disconnect notification that follows shows
        // one.
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(gatt).notifyDisconnection(ADDRESS);
        idle(0);
        assertEquals("设备已经断开链接.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lightWithoutItsServiceFailsToConnectAndClosesProgress() {
        openLight();
        MaterialDialog progress = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Connecting without the expected service ends in a failure toast and closes the dialog.
        connect(false);
        assertEquals("设备连接失败。", ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());
    }

    @Test
    public void colourAreasSendTheirColoursAndIndicatorFollows() {
        connectedLight();
        // Areas, commands and indicator images are matched by index, from area a to area g.
        int[] areas = {R.id.layout_area_a, R.id.layout_area_b, R.id.layout_area_c, R.id.layout_area_d,
                R.id.layout_area_e, R.id.layout_area_f, R.id.layout_area_g};
        String[] colours = {"532032322064642045", "532032352064642045", "532032342064642045",
                "532032312064642045", "532032372064642045", "532032332064642045", "532032362064642045"};
        int[] images = {R.drawable.state_green, R.drawable.state_yellow, R.drawable.state_orange,
                R.drawable.state_red, R.drawable.state_purple, R.drawable.state_blue, R.drawable.state_light_blue};
        for (int i = 0; i < areas.length; i++) {
            tap(areas[i]);
            // The light starts off, so only the first colour opens it first.
            assertWrites(i == 0 ? new String[]{OPEN, colours[i]} : new String[]{colours[i]});
            assertImage(R.id.image_change, images[i]);
        }
    }

    @Test
    public void tappingActiveColourTurnsItOffAndNextTapReopens() {
        connectedLight();
        tap(R.id.layout_area_d);
        assertWrites(OPEN, "532032312064642045");
        // Tapping the active area again writes only CLOSE and shows the off image; the third tap
        // opens the light and sets the colour again.
        tap(R.id.layout_area_d);
        assertWrites(CLOSE);
        assertImage(R.id.image_change, R.drawable.state_off);
        tap(R.id.layout_area_d);
        assertWrites(OPEN, "532032312064642045");
        assertImage(R.id.image_change, R.drawable.state_red);
    }

    @Test
    public void whiteSwitchTogglesLight() {
        connectedLight();
        // Each tap on the white switch writes one command, alternating between two, and the switch
        // image follows.
        tap(R.id.layout_area_close);
        assertWrites("532030312066652045");
        assertImage(R.id.image_switch_white, R.drawable.switch_on);
        tap(R.id.layout_area_close);
        assertWrites("532030322066652045");
        assertImage(R.id.image_switch_white, R.drawable.switch_off);
    }

    @Test
    public void whiteBrightnessLevelsSendCommands() {
        connectedLight();
        // Five white levels, each with its own command, checked against the level images in
        // walkLevels.
        walkLevels(R.id.image_white_size, new int[]{R.id.layout_white_full, R.id.layout_white_three,
                R.id.layout_white_two, R.id.layout_white_one, R.id.layout_white_zero},
                "532030372066382045", "532030362066392045", "532030352066612045", "532030342066622045",
                "532030332066632045");
    }

    @Test
    public void colourBrightnessLevelsSendCommands() {
        connectedLight();
        // The same walk for the colour brightness levels, which have their own commands and
        // indicator.
        walkLevels(R.id.image_size, new int[]{R.id.layout_full, R.id.layout_three, R.id.layout_two,
                R.id.layout_one, R.id.layout_zero},
                "532031372065632045", "532031362065632045", "532031352065632045", "532031342065632045",
                "532031332065632045");
    }

    @Test
    public void connectStateLabels() {
        // Labels for connect states 0 through 9, in order; a state outside them, such as 10, shows
        // the unknown label.
        String[] labels = {"初始化", "扫描中", "连接中", "连接成功", "服务发现中", "服务发现成功", "连接断开中",
                "已断开", "手机蓝牙关闭", "服务发现失败"};
        for (int state = 0; state < labels.length; state++) {
            assertEquals(labels[state], AppBluetoothHelper.getConnectStateForShow(app, state));
        }
        assertEquals("未知", AppBluetoothHelper.getConnectStateForShow(app, 10));
    }

    private void start(boolean permitted, boolean bluetooth, boolean location) {
        // Only ever grants the permission; false leaves it ungranted, which is what sends the
        // activity to PermissionRequestActivity.
        if (permitted) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        shadowOf(adapter).setEnabled(bluetooth);
        setLocation(location);
        // setup takes the activity through create, start and resume, and idle then runs whatever
        // it posted.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
    }

    private void setLocation(boolean on) {
        // GPS and network providers are switched together, so the app's location check gets the
        // same answer whichever provider it reads.
        LocationManager lm = (LocationManager) app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
    }

    /** One advertisement, as the adapter reports it to the app's LE scan callback. */
    private void report(String name, String address, int rssi) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        // getSingleLeScanCallback expects exactly one registered scan callback, so each report
        // also checks that a single scan is running.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(device, rssi, new byte[]{2, 1, 6});
        // Runs the app's handling of the report before the test looks at the list or the dialog.
        idle(0);
    }

    private String online(int rssi) { // "在线: -60 dBm"
        return app.getString(R.string.device_online) + ": " + rssi + " dBm";
    }

    private RecyclerView list() {
        return main.findViewById(R.id.light_list);
    }

    private View firstRow() {
        // Position 0 has a holder only after the list has laid out, which report's idle allows;
        // with none, itemView would throw.
        return list().findViewHolderForAdapterPosition(0).itemView;
    }

    private String rowText(int id) {
        return ((TextView) firstRow().findViewById(id)).getText().toString();
    }

    /** Lists one light and taps it, with AppBleService ready to be bound. */
    private void openLight() {
        // The service is created by hand and registered for bindService, so the activity's bind
        // receives this instance's binder.
        AppBleService service = Robolectric.buildService(AppBleService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppBleService.class),
                service.onBind(new Intent(app, AppBleService.class)));
        start(true, true, true);
        report("CAMMUS-01", ADDRESS, -60);
        // Tapping the row opens the manager and starts one GATT connection to ADDRESS, which the
        // test keeps.
        assertTrue(firstRow().performClick());
        idle(0);
        List<BluetoothGatt> gatts = shadowOf(adapter.getRemoteDevice(ADDRESS)).getBluetoothGatts();
        assertEquals(1, gatts.size());
        gatt = gatts.get(0);
    }

    /** The light comes up, with or without its ffe0 service holding the writable ffe1. */
    private void connect(boolean withService) {
        if (withService) {
            // A primary service with one writable characteristic, using the app's own UUID
            // constants.
            BluetoothGattService ffe0 = new BluetoothGattService(
                    UUID.fromString(BleConstant.SERVICE_UUID), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            ffe0.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(BleConstant.CHARACTERISTIC_UUID),
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
            // The shadow GATT finds at discovery only the services added here, so without this the
            // app finds none.
            shadowOf(gatt).addDiscoverableService(ffe0);
        }
        // Reports the link as up, and idle lets the app react, including discovering services.
        shadowOf(gatt).notifyConnection(ADDRESS);
        idle(0);
    }

    /** A connected light that logs what reaches it, in order (a tap may write twice). */
    private void connectedLight() {
        openLight();
        connect(true);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The app's own callback is kept so that each write is logged first and then passed on,
        // leaving the app's handling unchanged.
        final BluetoothGattCallback app = shadowOf(gatt).getGattCallback();
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                // Logs the bytes the shadow GATT last received as hex, rather than reading the
                // characteristic.
                writes.add(HexUtil.encodeHexStr(shadowOf(g).getLatestWrittenBytes()));
                app.onCharacteristicWrite(g, c, status);
            }
        });
    }

    private void tap(int id) {
        click(main.findViewById(id));
    }

    private void assertWrites(String... commands) {
        // The log must match in order and the last command must equal the last bytes written;
        // clearing it lets the next tap start from an empty log.
        assertEquals(Arrays.asList(commands), writes);
        assertArrayEquals(HexUtil.hexStringToByteArray(commands[commands.length - 1]),
                shadowOf(gatt).getLatestWrittenBytes());
        writes.clear();
    }

    private void assertImage(int imageId, int drawableId) {
        Drawable shown = ((ImageView) main.findViewById(imageId)).getDrawable();
        // getCreatedFromResId tells which drawable resource the view now shows.
        assertEquals(drawableId, shadowOf(shown).getCreatedFromResId());
    }

    /** Levels from full down to zero, so each tap changes the indicator. */
    private void walkLevels(int imageId, int[] levels, String... commands) {
        // Indicator images by index, matching the levels and commands from full down to zero.
        int[] images = {R.drawable.light_full_size, R.drawable.light_three, R.drawable.light_two,
                R.drawable.light_one, R.drawable.light_zero};
        for (int i = 0; i < levels.length; i++) {
            tap(levels[i]);
            assertWrites(commands[i]);
            assertImage(imageId, images[i]);
        }
    }

    private static void idle(long millis) {
        // Moves the main looper's clock on by millis and runs everything due by then; 0 runs only
        // what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
