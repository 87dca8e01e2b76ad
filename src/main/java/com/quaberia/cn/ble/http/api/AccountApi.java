/*
 * Declares the account and content endpoints as a Retrofit interface. HttpClient.createService
 * turns it into a proxy whose methods return unstarted Calls, which are run by execute or enqueue
 * and are usually wrapped in HttpCallBack. Paths have no leading slash, so they resolve against
 * the base URL given to HttpClient, and Gson maps each JSON reply to the declared type.
 */
package com.quaberia.cn.ble.http.api;

import com.quaberia.cn.ble.http.data.AccountData;
import com.quaberia.cn.ble.http.data.AppMessageData;
import com.quaberia.cn.ble.http.data.BannerPhoto;
import com.quaberia.cn.ble.http.data.BeautyData;
import com.quaberia.cn.ble.http.data.HttpActionValue;
import com.quaberia.cn.ble.http.data.LoginTokenData;
import com.quaberia.cn.ble.http.data.MallPic;
import com.quaberia.cn.ble.http.data.Photo;
import com.quaberia.cn.ble.http.data.UpdateValue;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AccountApi {

    /**
     * Form-encoded POST whose map entries become the body fields. The re-login in HttpCallBack
     * sends its password-grant fields here.
     */
    @FormUrlEncoded
    @POST("token")
    Call<LoginTokenData> login(@FieldMap Map<String, String> post_data);

    @GET("api/GuangGao")
    Call<Photo> getGuangGao();

    @GET("api/AppMessage")
    Call<List<AppMessageData>> getAppMessage(@Query("infoType") int infoType);

    @GET("api/Mall")
    Call<MallPic> getMallPic();

    @GET("api/Account")
    Call<AccountData> getPersonalDetailData();

    @Multipart
    @POST("api/Portrait")
    Call<UpdateValue> updateHeader(@Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("api/Sms")
    Call<HttpActionValue> sendSmsReq(@FieldMap Map<String, String> post_data);

    @FormUrlEncoded
    @POST("api/Register")
    Call<HttpActionValue> register(@FieldMap Map<String, String> post_data);

    @FormUrlEncoded
    @POST("api/findPassword")
    Call<HttpActionValue> findPassword(@FieldMap Map<String, String> post_data);

    /**
     * Call<Void> has no body to convert, so a successful sign-out hands null to onSuccess.
     */
    @DELETE("api/Account/{id}")
    Call<Void> signOut(@Path("id") int id);

    @GET("api/BeautyPhoto")
    Call<BeautyData> getNetPic(@Query("state") boolean isChinese);

    @GET("api/Guang")
    Call<BannerPhoto> getGuang();
}
