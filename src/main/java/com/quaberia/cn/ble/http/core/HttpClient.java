/*
 * Holds one Retrofit instance over an OkHttp client that adds TokenIntercepter headers to every
 * request. In non-release builds the client also logs full request and response bodies.
 * createService returns API proxies built on it, and getInstance shares one instance app-wide.
 */
package com.quaberia.cn.ble.http.core;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpClient {

    private static volatile HttpClient mInstance;
    private Retrofit mRetrofit;

    /**
     * Lazy double-checked singleton. The arguments are used only by the first call and ignored
     * afterwards.
     */
    public static HttpClient getInstance(String phone_imei, String version, boolean release, String api_url) {

        if (mInstance == null) {
            synchronized (HttpClient.class) {
                if (mInstance == null) {
                    mInstance = new HttpClient(phone_imei, version, release, api_url);
                }
            }
        }
        return mInstance;
    }

    public HttpClient(String phone_imei, String version, boolean release, String api_url) {
        TokenIntercepter token_head_interceptor = new TokenIntercepter(phone_imei, version);

        HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
        logger.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient okHttpClient;
        if (release) {
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(token_head_interceptor)
                    .build();
        } else {
            // Application interceptors run in the order they are added, so the logger sees the
            // request before TokenIntercepter adds its headers.
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(logger)
                    .addInterceptor(token_head_interceptor)
                    .build();
        }

        mRetrofit = new Retrofit.Builder()
                .baseUrl(api_url)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .validateEagerly(true)
                .build();
    }

    /*** 获得网络请求的 Retrofit 服务接口 ***/
    public <T> T createService(Class<T> serviceClass) {
        return mRetrofit.create(serviceClass);
    }
}
