/*
 * OkHttp interceptor that rebuilds each request with Authorization, app-version and device-id
 * headers, passes it on, and returns the response untouched. The Authorization value is recomputed
 * for every request from shared preferences. It is a Bearer header when an access token is stored.
 * Otherwise it is a Basic header carrying the client id and an RSA-encrypted, timestamped client
 * secret in Base64.
 */
package com.quaberia.cn.ble.http.core;

import android.text.TextUtils;
import android.util.Base64;

import com.quaberia.cn.ble.utils.RsaUtils;
import com.quaberia.cn.ble.utils.SharedPreferencesUtils;
import com.quaberia.cn.ble.utils.TimeUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonHeadInterceptor implements Interceptor {

    protected String mPhoneImei;
    protected String mVersion;

    public CommonHeadInterceptor(String phone_imei, String version) {
        this.mPhoneImei = phone_imei;
        this.mVersion = version;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        // header() replaces any value of the same name the caller set, so these three values
        // always win.
        request = request.newBuilder().header("Authorization", setAuthorizationData())
                .header("app-version", mVersion)
                .header("device-id", mPhoneImei)
                .build();

        return chain.proceed(request);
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

            // Base64.DEFAULT wraps its output with newline characters, which OkHttp refuses in
            // header values, so they are stripped to keep one line.
            authorzation_token = TextUtils.concat("Basic ", base_str.replaceAll("\n", "")).toString();
        }
        return authorzation_token;
    }

    private Charset setASCIICode() {
        // The bytes for Base64 follow the platform encoding. The default is US-ASCII when the
        // property is unset, with a fallback to UTF-8 if the named charset is unsupported.
        String charsetName = System.getProperty("file.encoding", "US-ASCII");
        Charset charset;
        try {
            charset = Charset.forName(charsetName);
        } catch (UnsupportedCharsetException ex) {
            charset = Charset.forName("UTF-8");
        }
        return charset;
    }
}
