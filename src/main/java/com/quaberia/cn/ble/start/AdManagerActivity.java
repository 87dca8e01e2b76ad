/*
 * Shows a full-screen advert for three seconds, then moves on to MainActivity. The image path
 * arrives in the photoUrl extra set by LogoActivity and is loaded with Glide after a server base.
 * The timed switch is a delayed Handler message, which onDestroy cancels.
 */
package com.quaberia.cn.ble.start;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quaberia.cn.ble.R;
import com.quaberia.cn.ble.base.BaseActivity;
import com.quaberia.cn.ble.light.MainActivity;
import com.quaberia.cn.ble.utils.SharedPreferencesUtils;

/**
 * @function 显示广告界面并倒计时，结束后进入MainActivity
 */
public class AdManagerActivity extends BaseActivity {

    @BindView(R.id.image_ad)
    ImageView mImageAd;

    private static final int LOGO_MSG = 1;
    public static final long LOGO_TIME = 3000;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ad_manager;
    }

    @Override
    protected void intViews() {
        // When the extra is missing or empty, no image is loaded and the screen stays blank until
        // the timer fires.
        String image_url = getIntent().getStringExtra("photoUrl");
        if(!TextUtils.isEmpty(image_url)){
            // The base comes from the vendor.server system property, with a fixed default. The
            // extra is appended with no separator added, so the slash between them must come from
            // the base or the path.
            Glide.with(this).load(System.getProperty("vendor.server", "https://api.lighting.example/") + image_url)
                    .centerCrop()
                    .crossFade()
                    .into(mImageAd);
        }
        // After LOGO_TIME (3000 ms) MainActivity opens and this screen finishes, whatever happened
        // to the image load, unless the screen was closed before.
        mHandler.sendMessageDelayed(mHandler.obtainMessage(LOGO_MSG),
                LOGO_TIME);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        // Leaving early, with Back, cancels the pending start of MainActivity.
        mHandler.removeMessages(LOGO_MSG);
        super.onDestroy();
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there and may start
     * activities.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            SharedPreferencesUtils.getString("account",
                    "user_name");
            startActivity(MainActivity.class, null);
            finish();
            // Returning true marks the message as handled, so the Handler's own handleMessage is
            // not called.
            return true;
        }
    });

}
