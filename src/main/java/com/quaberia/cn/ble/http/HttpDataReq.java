package com.quaberia.cn.ble.http;

import com.quaberia.cn.ble.http.core.CommonCallBack;
import com.quaberia.cn.ble.http.data.AccountData;
import com.quaberia.cn.ble.http.data.AppMessageData;
import com.quaberia.cn.ble.http.data.BannerPhoto;
import com.quaberia.cn.ble.http.data.BeautyData;
import com.quaberia.cn.ble.http.data.HttpActionValue;
import com.quaberia.cn.ble.http.data.LoginCallBack;
import com.quaberia.cn.ble.http.data.MallPic;
import com.quaberia.cn.ble.http.data.Photo;
import com.quaberia.cn.ble.http.data.UpdateValue;

import java.util.List;
import java.util.Map;

/**
 * Declares the account and content requests the app can make, each reporting its result through a
 * callback instead of a return value. The account calls cover SMS, login, sign-out, registration,
 * password recovery, profile details and header upload. The content calls fetch app messages,
 * beauty and mall images and two kinds of photo data. Every method takes a CommonCallBack typed by
 * its response, except startLoginIn, which takes a LoginCallBack<Void>. HttpDataImpl enqueues each
 * request asynchronously.
 */
public interface HttpDataReq {

    public void sendSmsReq(Map<String, String> data, CommonCallBack<HttpActionValue> listener);

    public void startLoginIn(Map<String, String> data, LoginCallBack<Void> listener);

    public void signOut(int user_id, CommonCallBack<Void> listener);

    public void getAppMessage(int type, CommonCallBack<List<AppMessageData>> listener);

    public void updateUserHeader(byte[] image_data, CommonCallBack<UpdateValue> listener);

    public void getNetBeautyPic(boolean isChinese, CommonCallBack<BeautyData> listener);

    public void getMallPic(CommonCallBack<MallPic> listener);

    public void getGuangGao(CommonCallBack<Photo> listener);

    public void getGuang(CommonCallBack<BannerPhoto> listener);

    public void register(Map<String, String> data, CommonCallBack<HttpActionValue> listener);

    public void findPassword(Map<String, String> data, CommonCallBack<HttpActionValue> listener);

    public void getPersonalDetailData(CommonCallBack<AccountData> listener);
}
