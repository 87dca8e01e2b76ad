/*
 * The interceptor that HttpClient installs. It stamps each request with Authorization, app-version
 * and device-id headers, proceeds, and inspects the response before returning it. The
 * Authorization value is built per request from shared preferences: Bearer when an access token is
 * stored, otherwise Basic with an RSA-encrypted, timestamped client secret. When a stored token is
 * refused with a 401, refreshToken clears it. It then assembles password-grant login fields from
 * the stored user name and the decrypted user token, and hands them to the application's
 * startLoginIn, whose result is ignored here.
 */
package com.quaberia.cn.ble.http.core;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.quaberia.cn.ble.BuildConfig;
import com.quaberia.cn.ble.base.BaseApplication;
import com.quaberia.cn.ble.http.data.LoginCallBack;
import com.quaberia.cn.ble.utils.PhoneInfo;
import com.quaberia.cn.ble.utils.RsaUtils;
import com.quaberia.cn.ble.utils.SharedPreferencesUtils;
import com.quaberia.cn.ble.utils.TimeUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 为请求添加 token 头信息，收到 401 时重新获取 token
 */
public class TokenIntercepter implements Interceptor {

    protected String mPhoneImei;
    protected String mVersion;

    public TokenIntercepter(String phone_imei, String version) {
        this.mPhoneImei = phone_imei;
        this.mVersion = version;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        // header() overwrites any same-named headers already on the request.
        request = request.newBuilder().header("Authorization", setAuthorizationData())
                .header("app-version", mVersion)
                .header("device-id", mPhoneImei)
                .build();

        Response response = chain.proceed(request);
        // A refresh starts only when a stored access token was refused. A 401 under the Basic
        // header, such as a refused refresh login, starts none, and the 401 response is always
        // returned without a retry.
        if (response.code() == 401 && !TextUtils.isEmpty(SharedPreferencesUtils.getString("account", "access_token"))) {
            // Runs on the same thread before the response goes back up the chain, so the caller
            // waits for whatever startLoginIn does synchronously.
            refreshToken();
        }
        return response;
    }

    /*** 生成请求的 Authorization 头 ***/
    private String setAuthorizationData() {
        String access_token;
        String authorzation_token;

        /*** 从 shared preferences 获取 access_token ***/
        access_token = SharedPreferencesUtils.getString("account", "access_token");
        /*** 判断 access_token 是否存在 ***/
        if (!TextUtils.isEmpty(access_token)) {
            authorzation_token = TextUtils.concat("Bearer ", access_token).toString();
        } else {
            /*** 通过 RSA 将 token_id 加密，转码为 Base64，放入 http 头部 ***/
            String token_id = "YOUR_CLIENT_SECRET" + TimeUtils.getSystemTime();
            token_id = RsaUtils.encryptByPublic(token_id);
            token_id = "YOUR_CLIENT_ID" + ":" + token_id;
            /*** 转码为 Base64 ***/
            String base_str = new String(Base64.encode(token_id.getBytes(setASCIICode()), Base64.DEFAULT));

            // Base64.DEFAULT inserts newlines, which OkHttp does not allow in header values;
            // removing them keeps the header on a single line.
            authorzation_token = TextUtils.concat("Basic ", base_str.replaceAll("\n", "")).toString();
        }
        return authorzation_token;
    }

    private Charset setASCIICode() {
        // Uses the platform encoding if supported, US-ASCII when the property is unset, and UTF-8
        // otherwise.
        String charsetName = System.getProperty("file.encoding", "US-ASCII");
        Charset charset;
        try {
            charset = Charset.forName(charsetName);
        } catch (UnsupportedCharsetException ex) {
            charset = Charset.forName("UTF-8");
        }
        return charset;
    }

    private void refreshToken() {

        String clean_user_token = null;
        /*** 移除 access_token ***/
        SharedPreferencesUtils.remove("account", "access_token");
        /*** 通过 RSA 解密 user_token ***/
        try {
            // On failure the exception is printed and the login fields are still built.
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
        // Same scheme as HttpCallBack: the decrypted user token plus the current time, encrypted
        // with the public key.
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

        // Both callback methods are empty, so neither success nor failure is acted on here.
        BaseApplication.getApplication().getHttpClientReq().startLoginIn(post_data, new LoginCallBack<Void>() {
            @Override
            public void onSuccess(Void result) {

            }

            @Override
            public void onFail(String message) {

            }
        });
    }
}
