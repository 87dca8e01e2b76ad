/*
 * Sends the account and content requests declared by HttpDataReq as asynchronous Retrofit calls.
 * Each method takes the HttpClient singleton with the same arguments, creates the AccountApi
 * service, builds one call and enqueues it. An HttpCallBack wraps the caller's listener so the
 * result comes back through that listener. startLoginIn is the exception: its own inner callback
 * saves the returned login data in the "account" preferences before it reports success. Only
 * updateUserHeader prepares a body itself, packing the image bytes as a multipart part.
 */
package com.quaberia.cn.ble.http;

import com.quaberia.cn.ble.http.api.AccountApi;
import com.quaberia.cn.ble.http.core.CommonCallBack;
import com.quaberia.cn.ble.http.core.HttpCallBack;
import com.quaberia.cn.ble.http.core.HttpClient;
import com.quaberia.cn.ble.http.data.AccountData;
import com.quaberia.cn.ble.http.data.AppMessageData;
import com.quaberia.cn.ble.http.data.BannerPhoto;
import com.quaberia.cn.ble.http.data.BeautyData;
import com.quaberia.cn.ble.http.data.HttpActionValue;
import com.quaberia.cn.ble.http.data.LoginCallBack;
import com.quaberia.cn.ble.http.data.LoginTokenData;
import com.quaberia.cn.ble.http.data.MallPic;
import com.quaberia.cn.ble.http.data.Photo;
import com.quaberia.cn.ble.http.data.UpdateValue;
import com.quaberia.cn.ble.utils.LogUtils;
import com.quaberia.cn.ble.utils.SharedPreferencesUtils;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class HttpDataImpl implements HttpDataReq {
    @Override
    public void sendSmsReq(Map<String, String> data, final CommonCallBack<HttpActionValue> listener) {
        // enqueue returns at once, so results arrive only through the listener and this method has
        // nothing to return.
        Call<HttpActionValue> call = HttpClient.getInstance(null, null, false, null).createService(AccountApi.class).sendSmsReq(data);
        call.enqueue(new HttpCallBack<>(listener));
    }

    @Override
    public void startLoginIn(Map<String, String> data, final LoginCallBack<Void> listener) {
        Call<LoginTokenData> call = HttpClient.getInstance(null, null, false, null).createService(AccountApi.class).login(data);
        // The inner callback turns the LoginTokenData response into the caller's Void-typed
        // LoginCallBack after saving it.
        call.enqueue(new HttpCallBack<>(new CommonCallBack<LoginTokenData>() {
            @Override
            public void onSuccess(LoginTokenData response) {
                LogUtils.d("HTTP DATA IMPL startLoginIn onSuccess");
                // The name, id, user token and access token are all saved under the "account"
                // preferences file before the listener runs, so the listener can read them
                // straight away.
                SharedPreferencesUtils.put("account", "user_name", response.getUser_name());
                SharedPreferencesUtils.put("account", "user_id", response.getUser_id());
                SharedPreferencesUtils.put("account", "user_token", response.getUser_token());
                SharedPreferencesUtils.put("account", "access_token", response.getAccess_token());
                // Records the login moment as epoch milliseconds, so a token's age can be worked
                // out from it later.
                SharedPreferencesUtils.put("account", "token_time", System.currentTimeMillis());
                // The caller gets null because its type is Void, and the saved data is available
                // only through preferences.
                listener.onSuccess(null);
            }

            @Override
            public void onError(String err_msg) {
                // Server errors and request failures both reach onFail, so the login caller cannot
                // tell them apart.
                listener.onFail(err_msg);
            }

            @Override
            public void onFailure(String fail_msg) {
                listener.onFail(fail_msg);
            }
        }));
    }

    @Override
    public void signOut(int user_id, CommonCallBack<Void> listener) {
        Call<Void> call = HttpClient.getInstance(null, null, false, null).createService(AccountApi.class).signOut(user_id);
        // The Void-typed listener is passed straight through, so on success it receives no
        // response content.
        call.enqueue(new HttpCallBack<>(listener));
    }

    @Override
    public void getAppMessage(int type, CommonCallBack<List<AppMessageData>> listener) {
        // The type value is passed unchanged to the API and picks which messages come back as a
        // list.
        Call<List<AppMessageData>> call = HttpClient.getInstance(null, null, false, null).createService(AccountApi.class).getAppMessage(type);
        call.enqueue(new HttpCallBack<>(listener));
    }

    @Override
    public void updateUserHeader(byte[] image_data, CommonCallBack<UpdateValue> listener) {
        // The raw bytes are sent as they are under a multipart/form-data media type, with no
        // encoding or resizing here.
        RequestBody requestData = RequestBody.create(MediaType.parse("multipart/form-data"), image_data);
        // The part is always named "uploaded_image" with the file name "header_image.png",
        // whatever format the bytes are in.
        MultipartBody.Part body = MultipartBody.Part.createFormData("uploaded_image", "header_image.png", requestData);
        Call<UpdateValue> call = HttpClient.getInstance(null, null, false, null).createService(AccountApi.class).updateHeader(body);
        call.enqueue(new HttpCallBack<>(listener));
    }

    @Override
    public void getNetBeautyPic(boolean isChinese, CommonCallBack<BeautyData> listener) {
        // The isChinese flag is forwarded unchanged as the language choice for the requested
        // content.
        Call<BeautyData> call = HttpClient.getInstance(null, null, false, null).createService(AccountApi.class).getNetPic(isChinese);
        call.enqueue(new HttpCallBack<>(listener));
    }

    @Override
    public void getMallPic(CommonCallBack<MallPic> listener) {
        Call<MallPic> call = HttpClient.getInstance(null, null, false, null).createService(AccountApi.class).getMallPic();
        call.enqueue(new HttpCallBack<>(listener));
    }

    @Override
    public void getGuangGao(CommonCallBack<Photo> listener) {
        Call<Photo> call = HttpClient.getInstance(null, null, false, null).createService(AccountApi.class).getGuangGao();
        call.enqueue(new HttpCallBack<>(listener));
    }

    @Override
    public void getGuang(CommonCallBack<BannerPhoto> listener) {
        Call<BannerPhoto> call = HttpClient.getInstance(null, null, false, null).createService(AccountApi.class).getGuang();
        call.enqueue(new HttpCallBack<>(listener));
    }

    @Override
    public void register(Map<String, String> data, CommonCallBack<HttpActionValue> listener) {
        Call<HttpActionValue> call = HttpClient.getInstance(null, null, false, null).createService(AccountApi.class).register(data);
        call.enqueue(new HttpCallBack<>(listener));
    }

    @Override
    public void findPassword(Map<String, String> data, CommonCallBack<HttpActionValue> listener) {
        Call<HttpActionValue> call = HttpClient.getInstance(null, null, false, null).createService(AccountApi.class).findPassword(data);
        call.enqueue(new HttpCallBack<>(listener));
    }

    @Override
    public void getPersonalDetailData(CommonCallBack<AccountData> listener) {
        Call<AccountData> call = HttpClient.getInstance(null, null, false, null).createService(AccountApi.class).getPersonalDetailData();
        call.enqueue(new HttpCallBack<>(listener));
    }
}
