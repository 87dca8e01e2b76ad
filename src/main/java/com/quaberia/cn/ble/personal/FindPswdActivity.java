/*
 * Resets a password through a verification code sent to a phone number or email address. sendSMS
 * checks the contact, starts a countdown of 120 on the resend control and requests a code with
 * type "1". reset checks contact, code and new password, then sends them to findPassword. When the
 * answer's value is true, it returns tel and the password to the caller with
 * LoginActivity.FINDPSD_RESULTCODE and finishes. Both paths share mTextResetSmsCode, whose
 * countdown is reset whenever either request errors or fails.
 */
package com.quaberia.cn.ble.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaberia.cn.ble.R;
import com.quaberia.cn.ble.base.BaseActivity;
import com.quaberia.cn.ble.http.core.CommonCallBack;
import com.quaberia.cn.ble.http.data.HttpActionValue;
import com.quaberia.cn.ble.utils.NumberFormatUtils;
import com.quaberia.cn.ble.utils.SmsCountTimerText;
import com.quaberia.cn.ble.utils.SoftKeyBoardUtils;
import com.quaberia.cn.ble.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class FindPswdActivity extends BaseActivity {

    @BindView(R.id.edit_text_sms)
    EditText edit_text_sms;
    @BindView(R.id.edit_txt_phone)
    EditText edit_txt_phone;
    @BindView(R.id.mTextResetSmsCode)
    SmsCountTimerText mTextResetSmsCode;
    @BindView(R.id.edit_txt_password)
    EditText edit_txt_password;

    @OnClick(R.id.layout_login_back)
    public void closeActivity() {
        finish();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_find_pswd;
    }

    @Override
    protected void intViews() {
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.mTextResetSmsCode)
    public void sendSmsReq() {
        sendSMS();
    }

    public void sendSMS() {
        SoftKeyBoardUtils.hide(edit_text_sms);
        String tel = edit_txt_phone.getText().toString();
        // A value rejected by isPhoneNumber is still accepted if isMail accepts it, so one field
        // takes either kind of contact; only when both reject it does the email error show and the
        // request stop.
        if (NumberFormatUtils.isPhoneNumber(tel)) {
            if (!NumberFormatUtils.isPhoneNumber(tel)) {
                ToastUtils.show(getResources().getString(R.string.phone_error));
                return;
            }
        } else {
            if (!NumberFormatUtils.isMail(tel)) {
                ToastUtils.show(getResources().getString(R.string.email_error));
                return;
            }
        }
        // The resend countdown starts before the request goes out. An error or failure stops it
        // and is shown.
        mTextResetSmsCode.setCountTimerValue(120);
        final Map<String, String> params = new HashMap<>();
        params.put("tel", tel);
        params.put("type", "1");
        mHttpClientReq.sendSmsReq(params, new CommonCallBack<HttpActionValue>() {
            @Override
            public void onSuccess(HttpActionValue value) {
                // Success only shows a toast, and the countdown is left running.
                ToastUtils.show(getResources().getString(R.string.sms_sended));
            }

            @Override
            public void onError(String err_msg) {
                // Resetting the countdown here lets the user ask for a new code at once after a
                // request that did not get through.
                mTextResetSmsCode.resetCountTimerValue();
                ToastUtils.show(err_msg);
            }

            @Override
            public void onFailure(String fail_msg) {
                mTextResetSmsCode.resetCountTimerValue();
                ToastUtils.show(fail_msg);
            }
        });
    }

    @OnClick(R.id.btn_next)
    public void reset() {
        SoftKeyBoardUtils.hide(edit_text_sms);
        final String tel = edit_txt_phone.getText().toString();
        final String textPassword = edit_txt_password.getText().toString();
        String textSms = edit_text_sms.getText().toString();
        if(validParameter(tel,textSms,textPassword)){
            Map<String, String> params = new HashMap<>();
            params.put("coder", textSms);
            params.put("password", textPassword);
            params.put("tel", tel);
            mHttpClientReq.findPassword(params, new CommonCallBack<HttpActionValue>() {
                @Override
                public void onSuccess(HttpActionValue value) {
                    // When isValue() is false, the server's message is shown and the screen stays
                    // open for another try.
                    if (value.isValue()) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("tel",tel);
                        bundle.putString("password",textPassword);
                        intent.putExtras(bundle);
                        // The caller receives the contact under "tel" and the new password under
                        // "password" in the result intent.
                        setResult(LoginActivity.FINDPSD_RESULTCODE, intent);
                        finish();
                    } else
                        ToastUtils.show(value.getMessage());
                }

                @Override
                public void onError(String err_msg) {
                    // Unlike sendSMS, errors and failures here reset the countdown without showing
                    // the message.
                    mTextResetSmsCode.resetCountTimerValue();
                }

                @Override
                public void onFailure(String fail_msg) {
                    mTextResetSmsCode.resetCountTimerValue();
                }
            });
        }

    }
    /**
     * Checks in order and stops at the first problem, showing one toast: contact format, empty
     * code, empty password, then length. For a valid phone, code "1234" and password "abc12", the
     * length check fails because 5 < 6, while "abc123" passes and returns true.
     */
    private boolean validParameter(String tel,String textSms,String textPassword){
        boolean valid = false;
        if (NumberFormatUtils.isPhoneNumber(tel)) {
            if (!NumberFormatUtils.isPhoneNumber(tel)) {
                ToastUtils.show(getResources().getString(R.string.phone_error));
                return valid;
            }
        } else {
            if (!NumberFormatUtils.isMail(tel)) {
                ToastUtils.show(getResources().getString(R.string.email_error));
                return valid;
            }
        }
        if (TextUtils.isEmpty(textSms)) {
            ToastUtils.show(getResources().getString(R.string.sms_is_empty));
        } else if (TextUtils.isEmpty(textPassword)) {
            ToastUtils.show(getResources().getString(R.string.password_is_empty));
        } else if (textPassword.length() < 6) {
            ToastUtils.show(getResources().getString(R.string.password_error));
        } else {
            valid = true;
        }
        return  valid;
    }

}
