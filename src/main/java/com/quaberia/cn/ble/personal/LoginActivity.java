/*
 * Signs a user in with a phone number or mail address and a password, then loads the account
 * profile before opening the main screen. initData pre-fills the last saved name. login checks the
 * input and posts an RSA-encrypted password, and its success callback chains into getPersonalData,
 * which stores the profile and replaces this screen with MainActivity. A progress dialog opened
 * before the request stays up across both network calls and is closed by whichever callback ends
 * the chain. The find-password screen is started for a result and can hand back a phone number to
 * fill in.
 */
package com.quaberia.cn.ble.personal;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaberia.cn.ble.BuildConfig;
import com.quaberia.cn.ble.R;
import com.quaberia.cn.ble.base.BaseActivity;
import com.quaberia.cn.ble.http.core.CommonCallBack;
import com.quaberia.cn.ble.http.data.AccountData;
import com.quaberia.cn.ble.http.data.LocalData;
import com.quaberia.cn.ble.http.data.LoginCallBack;
import com.quaberia.cn.ble.light.MainActivity;
import com.quaberia.cn.ble.utils.NumberFormatUtils;
import com.quaberia.cn.ble.utils.PhoneInfo;
import com.quaberia.cn.ble.utils.RsaUtils;
import com.quaberia.cn.ble.utils.SharedPreferencesUtils;
import com.quaberia.cn.ble.utils.SoftKeyBoardUtils;
import com.quaberia.cn.ble.utils.TimeUtils;
import com.quaberia.cn.ble.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.edit_txt_phone)
    EditText edit_txt_phone;

    @BindView(R.id.pwd_input_layout)
    EditText pwd_input_layout;

    @BindView(R.id.btn_register_next)
    Button mBtnRegisterNext;

    /**
     * Used as the request code when opening the find-password screen, and as the result code that
     * onActivityResult waits for.
     */
    public static int FINDPSD_RESULTCODE = 100;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_login;
    }

    @Override
    protected void intViews() {}

    @Override
    protected void initData() {
        // When a saved name exists it is filled in and focus moves to the password field, so a
        // returning user only types the password.
        String phone = SharedPreferencesUtils.getString("account", "user_name");

        if (!TextUtils.isEmpty(phone)) {
            edit_txt_phone.setText(phone);
            pwd_input_layout.requestFocus();
        }
    }

    @OnClick(R.id.text_quick_register)
    public void quickRegister() {
        startActivity(RegisterActivity.class, null);
    }

    @OnClick(R.id.text_find_password)
    public void findassword() {
        Intent mIntent = new Intent();
        mIntent.setClass(this, FindPswdActivity.class);
        startActivityForResult(mIntent, FINDPSD_RESULTCODE);
    }

    @OnClick(R.id.btn_register_next)
    public void login() {
        final String phone_number = edit_txt_phone.getText().toString();
        final String pwd = pwd_input_layout.getText().toString();
        SoftKeyBoardUtils.hide(mBtnRegisterNext);

        // Input that passes the phone check goes on. Anything else must pass the mail check, so
        // "abc" fails both and stops with the email error toast.
        if (NumberFormatUtils.isPhoneNumber(phone_number)) {
            if (!NumberFormatUtils.isPhoneNumber(phone_number)) {
                ToastUtils.show(getResources().getString(R.string.phone_error));
                return;
            }
        } else {
            if (!NumberFormatUtils.isMail(phone_number)) {
                ToastUtils.show(getResources().getString(R.string.email_error));
                return;
            }
        }

        // An empty password shows one message and 1 to 5 characters, such as "12345", show
        // another. Only 6 or more characters are sent.
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show(getResources().getString(R.string.password_is_empty));
        } else if (pwd.length() < 6) {
            ToastUtils.show(getResources().getString(R.string.password_error));
        } else {
            Map<String, String> post_data = new HashMap<>();

            post_data.put("grant_type", "password");
            post_data.put("timestamp", TimeUtils.getSystemTime());
            post_data.put("username", phone_number);
            // The password is joined with the system time before public-key encryption, using a
            // getSystemTime call separate from the one for the timestamp field.
            post_data.put("password", RsaUtils.encryptByPublic(pwd + TimeUtils.getSystemTime()));
            post_data.put("app_version", BuildConfig.VERSION_NAME);
            post_data.put("device", "official + " + Build.MODEL);
            post_data.put("device_id", PhoneInfo.getIMEI());
            post_data.put("device_os", "Android" + Build.VERSION.RELEASE);
            post_data.put("device_net", PhoneInfo.getNetWorkType());
            post_data.put("device_token", PhoneInfo.getMacAddress());
            // The dialog stays open when login succeeds; getPersonalData closes it once the
            // profile call ends.
            showProgress("", getResources().getString(R.string.logining));

            mHttpClientReq.startLoginIn(post_data, new LoginCallBack<Void>() {

                @Override
                public void onSuccess(Void result) {
                    // Login alone does not open the app; the profile must load first.
                    getPersonalData();
                }

                @Override
                public void onFail(String message) {
                    dismissProgress();
                    ToastUtils.show(getResources().getString(R.string.login_faile));
                }
            });
        }
    }

    private void getPersonalData() {
        mHttpClientReq.getPersonalDetailData(new CommonCallBack<AccountData>() {

            @Override
            public void onSuccess(AccountData response) {
                // The profile is saved before MainActivity starts, and finish removes the login
                // screen from the back stack.
                LocalData.saveAccountData(response);
                dismissProgress();
                ToastUtils.show(getResources().getString(R.string.login_success));
                startActivity(MainActivity.class, null);
                finish();
            }

            @Override
            public void onError(String err_msg) {
                dismissProgress();
                ToastUtils.show(err_msg);
            }

            @Override
            public void onFailure(String fail_msg) {
                dismissProgress();
                ToastUtils.show(fail_msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This matches the result code, not the request code, so only a reply of 100 with extras
        // fills the phone field from its "tel" value.
        if (resultCode == FINDPSD_RESULTCODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) return;

            String phone = bundle.getString("tel");
            edit_txt_phone.setText(phone);
            ToastUtils.show(this, getResources().getString(R.string.findpswd_success));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back ends the whole process. Every key, back included, returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.exit(0);
        }

        return false;
    }
}
