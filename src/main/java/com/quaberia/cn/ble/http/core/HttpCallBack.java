/*
 * Bridges Retrofit's Callback to CommonCallBack. A 2xx response delivers the converted body, any
 * other code delivers the HTTP reason phrase to onError, and a transport error delivers the
 * exception message to onFailure. A 401 on any call except the token login first starts an
 * asynchronous re-login. That re-login drops the stored access token and builds password-grant
 * fields from the stored user name and the decrypted user token. On success it writes the new
 * credentials back to shared preferences, so later requests pick up the new Bearer token.
 */
package com.quaberia.cn.ble.http.core;

import android.os.Build;
import android.util.Log;

import com.quaberia.cn.ble.BuildConfig;
import com.quaberia.cn.ble.http.api.AccountApi;
import com.quaberia.cn.ble.http.data.LoginTokenData;
import com.quaberia.cn.ble.utils.PhoneInfo;
import com.quaberia.cn.ble.utils.RsaUtils;
import com.quaberia.cn.ble.utils.SharedPreferencesUtils;
import com.quaberia.cn.ble.utils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HttpCallBack<T> implements Callback<T> {

    private CommonCallBack<T> mCallBack;

    public HttpCallBack(CommonCallBack<T> commonCallBack) {
        this.mCallBack = commonCallBack;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {

        if (response.isSuccessful()) {
            // The body can be null, as with Call<Void> or a 204 reply.
            mCallBack.onSuccess(response.body());
        } else {
            // On a 401 a new token is requested, unless the refused call was itself a login. The
            // caller hears of every error; the request is not retried.
            if (response.code() == 401 && !call.request().url().encodedPath().endsWith("/token")) {
                refreshTokenData();
            }
            // response.message() is the status reason phrase, which can be empty under HTTP/2.
            mCallBack.onError(response.message());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.d("equity", "onFailure = " + t.getMessage());
        mCallBack.onFailure(t.getMessage());
    }

    private void refreshTokenData() {

        // Stays null when decryption throws.
        String clean_user_token = null;
        /*** 移除 access_token ***/
        SharedPreferencesUtils.remove("account", "access_token");
        /*** 通过 RSA 解密 user_token ***/
        try {
            clean_user_token = RsaUtils.decryptByPrivateKey(SharedPreferencesUtils.getString("account", "user_token"), "YOUR_PRIVATE_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String timestamp;

        Map<String, String> post_data = new HashMap<>();
        post_data.put("is_refresh_token", "true");
        post_data.put("grant_type", "password");
        post_data.put("timestamp", TimeUtils.getSystemTime());
        post_data.put("username", SharedPreferencesUtils.getString("account", "user_name"));
        /*** 密码为 clean_user_token 加时间戳后的 RSA 密文 ***/
        timestamp = TimeUtils.getSystemTime();
        // The password is the decrypted user token with the current time appended, then
        // RSA-encrypted with the public key.
        String pw = clean_user_token + timestamp;
        pw = RsaUtils.encryptByPublic(pw);
        post_data.put("password", pw);
        post_data.put("app_version", BuildConfig.VERSION_NAME);
        /*** 获取手机的相关信息 ***/
        post_data.put("device", "official" + " + " + Build.MODEL);
        post_data.put("device_id", PhoneInfo.getIMEI());
        post_data.put("device_os", "Android" + Build.VERSION.RELEASE);
        post_data.put("device_net", PhoneInfo.getNetWorkType());
        post_data.put("device_token", PhoneInfo.getMacAddress());

        //获取一个用于 Http 业务请求的 HttpClient 实例
        HttpClient account_client = HttpClient.getInstance(null, null, false, null);
        //通过代理模式 生成一个 AccountApi 的 Moudule
        AccountApi account_api = account_client.createService(AccountApi.class);
        Call<LoginTokenData> login_call = account_api.login(post_data);
        // Wrapped in HttpCallBack, whose 401 branch starts no refresh for a login. Errors and
        // failures are ignored.
        login_call.enqueue(new HttpCallBack<>(new CommonCallBack<LoginTokenData>() {
            @Override
            public void onSuccess(LoginTokenData result) {
                /*** 保存新的登录信息 ***/
                SharedPreferencesUtils.put("account", "user_name", result.getUser_name());
                SharedPreferencesUtils.put("account", "user_id", result.getUser_id());
                SharedPreferencesUtils.put("account", "user_token", result.getUser_token());
                SharedPreferencesUtils.put("account", "access_token", result.getAccess_token());
                // Saves the time in epoch milliseconds.
                SharedPreferencesUtils.put("account", "token_time", System.currentTimeMillis());
            }

            @Override
            public void onError(String err_msg) {
            }

            @Override
            public void onFailure(String fail_msg) {
            }
        }));
    }
}
