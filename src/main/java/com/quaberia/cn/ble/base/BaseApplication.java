package com.quaberia.cn.ble.base;

import android.app.Application;

import com.quaberia.cn.ble.BuildConfig;
import com.quaberia.cn.ble.http.HttpDataImpl;
import com.quaberia.cn.ble.http.HttpDataReq;
import com.quaberia.cn.ble.http.core.HttpClient;
import com.quaberia.cn.ble.utils.AppContext;
import com.quaberia.cn.ble.utils.PhoneInfo;
import com.quaberia.cn.ble.utils.SharedPreferencesUtils;

public class BaseApplication extends Application {
    private HttpDataReq mHttpClient;
    private static BaseApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getApplication() returns this instance; it returns null until onCreate has
        // run.
        mInstance = this;
        //初始化手机信息
        PhoneInfo.setApp(mInstance);
        // The shared HttpClient gets the device id, version name and server before mHttpClient is
        // created. The system property vendor.server points a run or a test at another server.
        HttpClient.getInstance(PhoneInfo.getIMEI(), BuildConfig.VERSION_NAME, false,
                System.getProperty("vendor.server", BuildConfig.SERVER));
        mHttpClient = new HttpDataImpl();
        SharedPreferencesUtils.init(this);//初始化SharedPerfence
        AppContext.initial(this);

    }

    public static BaseApplication getApplication() {
        return mInstance;
    }

    public HttpDataReq getHttpClientReq() {
        return mHttpClient;
    }

}
