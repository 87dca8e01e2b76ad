/*
 * Registers an account from a phone number or email and a password, then signs the user straight
 * in. register checks the input with validParameter and posts the register request. On a positive
 * answer it calls login with the same credentials, and login posts the sign-in form; on success it
 * opens MainActivity and closes this screen. Each failure along the way only shows a toast, so the
 * user can correct the input and tap again.
 */
package com.quaberia.cn.ble.personal;

import android.os.Build;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaberia.cn.ble.BuildConfig;
import com.quaberia.cn.ble.R;
import com.quaberia.cn.ble.base.BaseActivity;
import com.quaberia.cn.ble.http.core.CommonCallBack;
import com.quaberia.cn.ble.http.data.HttpActionValue;
import com.quaberia.cn.ble.http.data.LoginCallBack;
import com.quaberia.cn.ble.light.MainActivity;
import com.quaberia.cn.ble.utils.NumberFormatUtils;
import com.quaberia.cn.ble.utils.PhoneInfo;
import com.quaberia.cn.ble.utils.RsaUtils;
import com.quaberia.cn.ble.utils.SoftKeyBoardUtils;
import com.quaberia.cn.ble.utils.TimeUtils;
import com.quaberia.cn.ble.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.btn_register_next)
    Button mBtnRegisterNext;
    @BindView(R.id.pwd_input_layout)
    EditText pwd_input_layout;
    @BindView(R.id.edit_txt_phone)
    EditText edit_txt_phone;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_register;
    }

    @Override
    protected void intViews() {

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.arrow_back)
    public void loginBack() {
        finish();
    }

    @OnClick(R.id.btn_register_next)
    public void register() {

        SoftKeyBoardUtils.hide(edit_txt_phone);
        final String tel = edit_txt_phone.getText().toString();
        final String textPassword = pwd_input_layout.getText().toString();
        // Sent unchanged with every registration as the redirectFromSource field.
        String redirectFromSource = "0";

        // Nothing is sent when validation fails, because validParameter has already shown the
        // reason.
        if (validParameter(tel, textPassword)) {
            Map<String, String> data = new HashMap<>();
            data.put("password", textPassword);
            data.put("tel", tel);
            data.put("redirectFromSource", redirectFromSource);

            // When isValue is false the server message is shown and the user stays on this screen,
            // as on an error or failure, whose message is shown too.
            mHttpClientReq.register(data, new CommonCallBack<HttpActionValue>() {
                @Override
                public void onSuccess(HttpActionValue response) {

                    if (response.isValue()) {
                        // The password is passed on exactly as typed; login encrypts it itself.
                        login(tel, textPassword);
                    } else {
                        ToastUtils.show(response.getMessage());
                    }
                }

                @Override
                public void onError(String err_msg) {
                    ToastUtils.show(err_msg);
                }

                @Override
                public void onFailure(String fail_msg) {
                    ToastUtils.show(fail_msg);
                }
            });

        }


    }

    private void login(final String tel, String pwd) {
        Map<String, String> post_data = new HashMap<>();
        post_data.put("grant_type", "password");
        post_data.put("timestamp", TimeUtils.getSystemTime());
        post_data.put("username", tel);
        // The password is not sent as typed: the system time is appended to it and the result is
        // encrypted with RsaUtils' public key, while the timestamp field is filled from the same
        // time source.
        post_data.put("password", RsaUtils.encryptByPublic(pwd + TimeUtils.getSystemTime()));
        post_data.put("app_version", BuildConfig.VERSION_NAME);
        // These device fields describe the handset: its model, an identifier from
        // PhoneInfo.getIMEI, the OS release, the network type and, as device_token, the MAC
        // address.
        post_data.put("device", "official + " + Build.MODEL);
        post_data.put("device_id", PhoneInfo.getIMEI());
        post_data.put("device_os", "Android" + Build.VERSION.RELEASE);
        post_data.put("device_net", PhoneInfo.getNetWorkType());
        post_data.put("device_token", PhoneInfo.getMacAddress());
        mHttpClientReq.startLoginIn(post_data, new LoginCallBack<Void>() {
            @Override
            public void onSuccess(Void result) {
                ToastUtils.show(getResources().getString(R.string.login_success));
                // Only a successful sign-in leaves this screen; onFail shows the message and the
                // activity stays open.
                startActivity(MainActivity.class, null);
                finish();
            }
            @Override
            public void onFail(String message) {
                ToastUtils.show(message);
            }
        });

    }


    /**
     * Returns true only when the account is a phone number or an email address and the password
     * has at least six characters. Each rejected case shows its own toast and returns false. For
     * example, a valid email with the password "abc12" (five characters) passes the account check
     * and fails with password_error.
     */
    private boolean validParameter(String tel, String textPassword) {
        boolean valid = false;
        if (NumberFormatUtils.isPhoneNumber(tel)) {
            if (!NumberFormatUtils.isPhoneNumber(tel)) {
                ToastUtils.show(getResources().getString(R.string.phone_error));
                return valid;
            }
        } else if (!NumberFormatUtils.isMail(tel)) {
            ToastUtils.show(getResources().getString(R.string.email_error));
            return valid;
        }

        // An empty password gets its own message; otherwise anything shorter than 6 characters is
        // rejected, so "123456" is the shortest accepted password.
        if (TextUtils.isEmpty(textPassword)) {
            ToastUtils.show(getResources().getString(R.string.password_is_empty));
        } else if (textPassword.length() < 6) {
            ToastUtils.show(getResources().getString(R.string.password_error));
        } else {
            valid = true;
        }

        return valid;
    }

}
