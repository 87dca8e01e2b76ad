/*
 * Runs the splash screen: it asks the server for an advert image while the logo shows, then waits
 * one more second and decides where to go. Whatever the outcome, the request callback queues one
 * delayed message. The Handler then reads the first-launch flag, opens the guide, the advert
 * screen with photoUrl, or MainActivity, and finishes. photoUrl is the only state the callback and
 * the Handler share, and Back is swallowed so the splash cannot be left early.
 */
package com.quaberia.cn.ble.start;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;

import butterknife.BindView;

import com.quaberia.cn.ble.R;
import com.quaberia.cn.ble.base.BaseActivity;
import com.quaberia.cn.ble.http.core.CommonCallBack;
import com.quaberia.cn.ble.http.data.Photo;
import com.quaberia.cn.ble.light.MainActivity;
import com.quaberia.cn.ble.utils.SharedPreferencesUtils;

public class LogoActivity extends BaseActivity {

    @BindView(R.id.image_logo)
    ImageView mImageLogo;

    private static final int LOGO_MSG = 1;
    /**
     * The one-second wait starts only once the advert request returns, so the splash lasts the
     * request time plus LOGO_TIME.
     */
    public static final long LOGO_TIME = 1000;

    /**
     * Stays null unless the advert request succeeded with a non-null result; goHome uses it to
     * choose the advert screen.
     */
    private String photoUrl;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_logo;
    }

    @Override
    protected void intViews() {

        checkAdDisplay();

    }

    @Override
    protected void initData() {

    }

    /**
     * 请求广告图片，结束后延时跳转
     *
     * @return 始终为false
     */
    private boolean checkAdDisplay() {
        mHttpClientReq.getGuangGao(new CommonCallBack<Photo>() {
            @Override
            public void onSuccess(Photo result) {
                if(result!=null){
                    photoUrl = result.getPhoto();
                }
                Message message = mHandler.obtainMessage(LOGO_MSG);
                mHandler.sendMessageDelayed(message, LOGO_TIME);
            }

            @Override
            public void onError(String err_msg) {
                mHandler.sendMessageDelayed(mHandler.obtainMessage(LOGO_MSG),
                    LOGO_TIME);
            }

            @Override
            public void onFailure(String fail_msg) {
                mHandler.sendMessageDelayed(mHandler.obtainMessage(LOGO_MSG),
                        LOGO_TIME);
            }
        });
        return false;
    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String isFirstIn = SharedPreferencesUtils.getString("FIRSTLOGIN",
                    "isFirstIn");
            // An empty or missing FIRSTLOGIN flag sends the user to GuideActivity, and then no
            // advert is shown even when photoUrl was set.
            if (TextUtils.isEmpty(isFirstIn)) {
                goGuide();
            } else {
                goHome();
            }
            finish();
            return true;
        }
    });

    private void goHome() {
        SharedPreferencesUtils.getString("account",
                "user_name");
        // A non-empty photoUrl routes through AdManagerActivity, which adds three more seconds
        // before MainActivity; otherwise MainActivity opens at once.
        if(!TextUtils.isEmpty(photoUrl)){
            Bundle bundle = new Bundle();
            bundle.putString("photoUrl",photoUrl);
            startActivity(AdManagerActivity.class, bundle);
        }else{
            startActivity(MainActivity.class, null);
        }
    }

    private void goGuide() {
        startActivity(GuideActivity.class, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so the activity is not closed while the delayed message is
        // still pending.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {

            return super.onKeyDown(keyCode, event);
        }
    }
}
