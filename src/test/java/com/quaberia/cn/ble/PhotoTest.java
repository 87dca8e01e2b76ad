/*
 * Drives the app's photo, rank, beauty and personal screens with Robolectric. Each test builds
 * real activities, clicks their views, and passes results between them through the shadow
 * activity's started-for-result intents and receiveResult. runPicker runs the real image picker
 * and answers its camera or gallery request with a solid-colour bitmap. pickedFile then checks the
 * size of the file the picker wrote. Pictures are told apart by fill colour, PHOTO or OTHER_PHOTO,
 * so waitForPicture can tell which image a view ends up showing. AsyncTasks run on the calling
 * thread in every test.
 */
package com.quaberia.cn.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.FaceDetector;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.quaberia.cn.ble.base.BaseApplication;
import com.quaberia.cn.ble.home.PersonalFragment;
import com.quaberia.cn.ble.http.HttpDataReq;
import com.quaberia.cn.ble.http.core.CommonCallBack;
import com.quaberia.cn.ble.http.data.HttpActionValue;
import com.quaberia.cn.ble.http.data.LoginCallBack;
import com.quaberia.cn.ble.light.MainActivity;
import com.quaberia.cn.ble.personal.ColorBeautyActivity;
import com.quaberia.cn.ble.personal.CommonWebActivity;
import com.quaberia.cn.ble.personal.PhotoActivity;
import com.quaberia.cn.ble.personal.RankActivity;
import com.quaberia.cn.ble.utils.BitmapUtils;
import com.quaberia.cn.ble.utils.RsaUtils;
import com.quaberia.cn.ble.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class PhotoTest extends AppTestCase {

    /** Robolectric's FaceDetector finds nothing; this one finds a face. */
    @Implements(FaceDetector.class)
    public static class ShadowFaceDetectorWithFace {
        @Implementation
        protected int fft_detect(Bitmap bitmap) { return 1; }

        @Implementation
        protected void fft_get_face(FaceDetector.Face face, int i) { ReflectionHelpers.setField(face, "mConfidence", 0.9f); }
    }

    /** Colours of the pictures the tests take or pick. */
    private static final int PHOTO = 0xff3366cc, OTHER_PHOTO = 0xffcc9933;

    /**
     * The application context, used for intents, strings, the cache directory and system services;
     * it is not any one activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test, so every activity built in a test sees the inline executor. Without
     * it, paused AsyncTasks would keep their background work queued and the face search would
     * never run.
     */
    @Before
    public void runAsyncTasksInline() {
        // FindFaceTask then works inside execute(); its result is still posted.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void middleTabTakesPhotoAndBackShowsPersonalTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The middle tab does not open a screen directly; it first starts the picker for a result.
        click(main.findViewById(R.id.layout_live));
        IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // A 1600x1200 camera shot goes in, and pickedFile then expects a 1080x1080 file. The
        // picker itself produces that size, so this line also checks the picker's crop settings
        // for this tab.
        Intent picked = runPicker(pick.intent, true, 1600, 1200, PHOTO);
        String path = pickedFile(picked, 1080, 1080);
        shadowOf(main).receiveResult(pick.intent, ImagePicker.RESULT_CODE_ITEMS, picked);
        // Only after the picker's result is delivered does main start PhotoActivity, with the
        // picked path under "imagePath".
        IntentForResult start = shadowOf(main).getNextStartedActivityForResult();
        assertOpens(start.intent, PhotoActivity.class, "imagePath", path);

        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, start.intent).setup().get();
        waitForPicture(photo.findViewById(R.id.image_photo), PHOTO);
        // Picking again from PhotoActivity must replace the shown picture, so the second shot uses
        // OTHER_PHOTO to make the change visible.
        click(photo.findViewById(R.id.get_other_photo));
        IntentForResult again = shadowOf(photo).getNextStartedActivityForResult();
        Intent repicked = runPicker(again.intent, true, 800, 800, OTHER_PHOTO);
        shadowOf(photo).receiveResult(again.intent, ImagePicker.RESULT_CODE_ITEMS, repicked);
        waitForPicture(photo.findViewById(R.id.image_photo), OTHER_PHOTO);
        String newPath = pickedFile(repicked, 1080, 1080);
        click(photo.findViewById(R.id.layout_rank));
        // Rank and beauty must receive the re-picked path, not the first one, and under
        // "image_path", a different key from the one main used.
        assertOpens(shadowOf(photo).getNextStartedActivity(), RankActivity.class, "image_path", newPath);
        click(photo.findViewById(R.id.layout_beauty));
        assertOpens(shadowOf(photo).getNextStartedActivity(), ColorBeautyActivity.class, "image_path", newPath);

        click(photo.findViewById(R.id.layout_back_photo));
        assertTrue(photo.isFinishing());
        assertEquals(MainActivity.PHOTOACT_RESULT, shadowOf(photo).getResultCode());
        // The photo screen's result code is handed back to main by hand, and the looper is idled
        // so main's reaction runs. The personal tab, seen by layout_exit, is what main shows for
        // PHOTOACT_RESULT.
        shadowOf(main).receiveResult(start.intent, shadowOf(photo).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.layout_exit).isShown());
    }

    @Test
    @Config(shadows = ShadowFaceDetectorWithFace.class)
    public void rankScoresAFaceAndMallPictureOpensItsLink() throws Exception {
        // startRank already idles the looper, so the face search result has been delivered by the
        // time the picture is checked.
        RankActivity rank = startRank();
        waitForPicture(rank.findViewById(R.id.image_photo), PHOTO);
        assertTrue(rank.findViewById(R.id.rela_photo).isShown());
        // The shadow always reports one face, yet the score is only checked to lie in 80..99, and
        // the advice text is only checked to be one of the four tips. This leaves room for the
        // screen to vary both.
        int score = Integer.parseInt(text(rank, R.id.rank_value));
        assertTrue(score >= 80 && score <= 99);
        assertTrue(Arrays.asList(str(R.string.beauty_tips_one), str(R.string.beauty_tips_two),
                str(R.string.beauty_tips_three), str(R.string.beauty_tips_four)).contains(text(rank, R.id.text_reckon)));

        // The click listener is set only after the random picture's data arrives, so the test
        // waits for it before clicking; clicking earlier would start nothing.
        waitFor(() -> rank.findViewById(R.id.image_random).hasOnClickListeners());
        waitForPicture(rank.findViewById(R.id.image_random), standInColour("light_bar.png"));
        click(rank.findViewById(R.id.image_random));
        Intent web = shadowOf(rank).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(6, web.getIntExtra("INDEX", -1));
        assertEquals("https://www.example.com/mall/item/1001", web.getStringExtra("URL")); // data.json mall
    }

    @Test
    public void noFaceOrNoPhotoShowsToast() throws Exception {
        // No face shadow is configured here, so Robolectric's default FaceDetector finds no face,
        // and the failure toast appears while the photo area stays hidden.
        RankActivity rank = startRank();
        assertEquals(str(R.string.checking_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(rank.findViewById(R.id.rela_photo).isShown());

        // Empty extras mean PhotoActivity has no image path. Rank then only shows a toast, and
        // getNextStartedActivity returning null proves nothing was started.
        Intent empty = new Intent(context, PhotoActivity.class).putExtras(new Bundle());
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, empty).setup().get();
        click(photo.findViewById(R.id.layout_rank));
        assertEquals(str(R.string.Take_photo_tips), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(photo).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "zh")
    public void beautyShowsChineseLabelAndArrowsAskAgain() throws Exception {
        // data.json's beautyPhoto "true" labels, served in turn.
        ColorBeautyActivity beauty = startBeauty();
        // The zh qualifier selects the Chinese labels; the arrows then step through the labels in
        // order.
        waitForPicture(beauty.findViewById(R.id.image_photo_reference), PHOTO);
        assertEquals("自然妆容", label(beauty));
        waitForPicture(beauty.findViewById(R.id.image_net_beauty), standInColour("zh_1.png"));
        click(beauty.findViewById(R.id.image_select_right));
        // Each label change arrives asynchronously, so the test waits for the old label to go
        // before asserting the new one. Checking at once would still see the old text.
        waitFor(() -> !"自然妆容".equals(label(beauty)));
        assertEquals("暖色光影", label(beauty));
        waitForPicture(beauty.findViewById(R.id.image_net_beauty), standInColour("zh_2.png"));
        // Left after right returns to the first label, so the arrows move both ways through the
        // same list.
        click(beauty.findViewById(R.id.image_select_left));
        waitFor(() -> !"暖色光影".equals(label(beauty)));
        assertEquals("自然妆容", label(beauty));
    }

    @Test
    public void beautyOutsideChineseAsksForOtherLabels() throws Exception {
        // Without the zh qualifier, the default locale gets the English label.
        assertEquals("Natural look", label(startBeauty()));
    }

    @Test
    public void headerPictureIsCroppedAndUploaded() throws Exception {
        // Logs in first, so an access token is stored before the header upload needs an account.
        logIn();
        MainActivity main = personalTab();
        click(main.findViewById(R.id.layout_header));
        IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // The header picker is configured for a circular crop that does not save the rectangle,
        // which is why a 640x480 gallery image comes back as a 300x300 file.
        assertEquals(CropImageView.Style.CIRCLE, ImagePicker.getInstance().getStyle());
        assertFalse(ImagePicker.getInstance().isSaveRectangle());
        Intent picked = runPicker(pick.intent, false, 640, 480, PHOTO);
        pickedFile(picked, 300, 300);
        shadowOf(main).receiveResult(pick.intent, ImagePicker.RESULT_CODE_ITEMS, picked);
        waitForPicture(main.findViewById(R.id.user_head), PHOTO);
        // header_url is written only when the upload answer arrives, so the test waits for it to
        // be non-empty before checking its prefix.
        waitFor(() -> !account("header_url").isEmpty());
        assertTrue(account("header_url").startsWith("upload/portrait/"));
        // Opened again, the page shows the uploaded header from the server.
        waitForPicture(personalTab().findViewById(R.id.user_head), PHOTO);
    }

    @Test
    public void headerPickedForAPageMadeAgainMeanwhileStillShows() throws Exception {
        // The fragment is found by its simple class name, the tag the personal tab was added
        // under.
        PersonalFragment personal = (PersonalFragment) personalTab().getSupportFragmentManager()
                .findFragmentByTag(PersonalFragment.class.getSimpleName());
        // This page did not open the picker, as after it was made again while the picker was open.
        Intent picked = runPicker(new Intent(context, ImageGridActivity.class), false, 640, 480, PHOTO);
        // The result is delivered straight to the fragment with request code 100 and a picker
        // intent this page never started. The header must still show, so the page cannot rely on
        // any state kept from starting the picker.
        personal.onActivityResult(100, ImagePicker.RESULT_CODE_ITEMS, picked);
        waitForPicture(personal.getView().findViewById(R.id.user_head), PHOTO);
    }

    @Test
    public void shareOpensChooser() throws Exception {
        MainActivity main = personalTab();
        click(main.findViewById(R.id.layout_share));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared content is wrapped as EXTRA_INTENT inside the chooser, so the ACTION_SEND
        // intent is read from there.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("蓝牙控制灯", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void messageImageDownloadIsEnqueuedAndCompletionHandled() throws Exception {
        PersonalFragment personal = (PersonalFragment) personalTab().getSupportFragmentManager()
                .findFragmentByTag(PersonalFragment.class.getSimpleName());
        // The URL points at the test server's port. Its last path segment, app_message.png,
        // becomes the file name in the public downloads directory.
        String url = "http://127.0.0.1:" + server.port() + "/upload/message/app_message.png";
        personal.downloadMessageItemImage(url);

        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The shadow DownloadManager only records requests, so exactly one recorded request shows
        // the fragment enqueued once.
        assertEquals(1, shadowOf(dm).getRequestCount());
        DownloadManager.Request request = shadowOf(dm).getRequest(0);
        assertEquals(url, shadowOf(request).getUri().toString());
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        assertEquals(new File(downloads, "app_message.png").getPath(), shadowOf(request).getDestination().getPath());

        Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // A receiver for completion must be registered when the download is enqueued. The request
        // is then marked successful before the broadcast, so the receiver sees a finished
        // download.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(complete));
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        context.sendBroadcast(new Intent(complete).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        shadowOf(Looper.getMainLooper()).idle();
        // After the posted work runs, the receiver has been unregistered, so no later completion
        // would reach it.
        assertFalse("the finished task's receiver is gone", shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(complete));
    }

    @Test
    public void savedBitmapLoadsBackAndBadInputFails() {
        File file = new File(context.getCacheDir(), "saved.png");
        // A round trip through a blank 30x20 bitmap. Comparing "WxH" strings makes a failure show
        // both sizes at once.
        assertTrue(BitmapUtils.saveBitmap(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888), file));
        Bitmap loaded = BitmapUtils.getLocalBitmap(file.getAbsolutePath());
        assertEquals("30x20", loaded.getWidth() + "x" + loaded.getHeight());
        // A null bitmap makes saveBitmap return false. A path that does not exist makes
        // getLocalBitmap return null rather than throw.
        assertFalse(BitmapUtils.saveBitmap(null, file));
        assertNull(BitmapUtils.getLocalBitmap(context.getCacheDir() + "/missing.png"));
    }

    /** Runs the picker as started, answering its camera or gallery request with a width x height image. */
    private static Intent runPicker(Intent pickerIntent, boolean camera, int width, int height, int colour) {
        // The picker intent must target ImageGridActivity, and its TAKE extra must match the
        // camera or gallery case the caller expects.
        assertEquals(ImageGridActivity.class.getName(), pickerIntent.getComponent().getClassName());
        assertEquals(camera, pickerIntent.getBooleanExtra("TAKE", false));
        // Setting up the picker makes it start its own camera or gallery request, which is read
        // back as the request to answer.
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, pickerIntent).setup().get();
        IntentForResult request = shadowOf(picker).getNextStartedActivityForResult();
        Bitmap shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        shot.eraseColor(colour);
        Intent answer = new Intent();
        // A camera answer carries the bitmap itself under "data". A gallery answer carries a file
        // URI, so the bitmap is first saved into the picker's cache directory.
        if (camera) {
            answer.putExtra("data", shot);
        } else {
            File file = new File(picker.getCacheDir(), "gallery.png");
            assertTrue(BitmapUtils.saveBitmap(shot, file));
            answer.setData(Uri.fromFile(file));
        }
        shadowOf(picker).receiveResult(request.intent, Activity.RESULT_OK, answer);
        // The picker turns RESULT_OK into RESULT_CODE_ITEMS. Its result intent is what the calling
        // screen receives.
        assertEquals(ImagePicker.RESULT_CODE_ITEMS, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    /** The one picked file's path, checked to be a width x height image. */
    private static String pickedFile(Intent result, int width, int height) {
        // Exactly one item is expected. Its path is the file the picker wrote, which may differ in
        // size from the shot that was answered.
        ArrayList<?> items = (ArrayList<?>) result.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
        assertEquals(1, items.size());
        String path = ((ImageItem) items.get(0)).path;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the bounds are decoded, so no pixels are allocated; outWidth and outHeight are all
        // this check needs.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        assertEquals(width + "x" + height, bounds.outWidth + "x" + bounds.outHeight);
        return path;
    }

    private static void assertOpens(Intent next, Class<?> cls, String key, String path) {
        // The component and one string extra are checked together. This is how each test checks
        // which screen opens next and which path it carries.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        assertEquals(path, next.getStringExtra(key));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String label(Activity beauty) { return text(beauty, R.id.text_image_label); }

    private String str(int id) { return context.getString(id); }

    /**
     * Reads the "account" preferences, where the login token and the header URL are stored.
     */
    private static String account(String key) { return SharedPreferencesUtils.getString("account", key); }

    private Intent photoIntent(Class<?> cls) {
        // Every call writes the same face.png, a 120x160 PHOTO-coloured image, so rank and beauty
        // always load a picture of known colour and size.
        File file = new File(context.getCacheDir(), "face.png");
        Bitmap face = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        face.eraseColor(PHOTO);
        assertTrue(BitmapUtils.saveBitmap(face, file));
        return new Intent(context, cls).putExtra("image_path", file.getAbsolutePath());
    }

    private RankActivity startRank() {
        RankActivity rank = Robolectric.buildActivity(RankActivity.class, photoIntent(RankActivity.class)).setup().get();
        // Idling delivers the face search result, which is posted to the main looper even though
        // the task itself ran inline.
        shadowOf(Looper.getMainLooper()).idle();
        return rank;
    }

    private ColorBeautyActivity startBeauty() throws Exception {
        ColorBeautyActivity beauty = Robolectric.buildActivity(ColorBeautyActivity.class,
                photoIntent(ColorBeautyActivity.class)).setup().get();
        // The first label arrives asynchronously. The caller gets the activity only once some
        // label is shown, so tests can assert its text directly.
        waitFor(() -> !label(beauty).isEmpty());
        return beauty;
    }

    /**
     * Returns main already switched to the personal tab, and checks the switch by the exit row
     * being shown.
     */
    private static MainActivity personalTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.layout_personal));
        assertTrue(main.findViewById(R.id.layout_exit).isShown());
        return main;
    }

    /** Registers an account with the stand-in and logs in through the app's own requests. */
    private static void logIn() throws Exception {
        HttpDataReq req = BaseApplication.getApplication().getHttpClientReq();
        Map<String, String> form = new HashMap<>();
        form.put("tel", "13800000000");
        form.put("username", "13800000000");
        form.put("grant_type", "password");
        form.put("password", "secret1");
        // Registration and login are chained: login starts only from the register callback, and it
        // reuses the same form with the password replaced by an RSA-encrypted value that includes
        // the current time.
        req.register(form, new CommonCallBack<HttpActionValue>() {
            public void onSuccess(HttpActionValue response) {
                form.put("password", RsaUtils.encryptByPublic("secret1" + System.currentTimeMillis()));
                req.startLoginIn(form, new LoginCallBack<Void>() {
                    public void onSuccess(Void v) { }
                    public void onFail(String message) { }
                });
            }
            public void onError(String message) { }
            public void onFailure(String message) { }
        });
        // Every callback is empty, so completion is detected only by an access token appearing in
        // the account preferences.
        waitFor(() -> !account("access_token").isEmpty());
    }
}
