/*
 * Shows a local photo beside a picture fetched from the server, and fetches a new server picture
 * each time either arrow is tapped. initData reads the photo path from the launching intent's
 * extras and decodes it into the reference view. It then calls getNetList, and selectLeft and
 * selectRight call it again. Each successful response replaces the shown picture and its label.
 * getLanguage decides whether the request asks for Chinese content, based on the device's primary
 * locale.
 */
package com.quaberia.cn.ble.personal;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaberia.cn.ble.R;
import com.quaberia.cn.ble.base.BaseActivity;
import com.quaberia.cn.ble.http.core.CommonCallBack;
import com.quaberia.cn.ble.http.data.BeautyData;
import com.quaberia.cn.ble.utils.BitmapUtils;
import com.quaberia.cn.ble.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ColorBeautyActivity extends BaseActivity {

    @BindView(R.id.layout_back_beauty)
    RelativeLayout mLayoutBackBeauty;
    @BindView(R.id.image_photo_reference)
    ImageView mImagePhotoReference;
    @BindView(R.id.image_net_beauty)
    ImageView mImageNetBeauty;
    @BindView(R.id.image_select_left)
    ImageView mImageSelectLeft;
    @BindView(R.id.image_select_right)
    ImageView mImageSelectRight;
    /**
     * Path of a local image passed in under the "image_path" extra; when it is empty or absent,
     * the reference view is left as the layout defines it.
     */
    private String mImagePath;
    private int mCurPos;
    private List<BeautyData> mListImage = new ArrayList<>();
    @BindView(R.id.text_image_label)
    TextView mImageLabel;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_color_beauty;
    }

    @Override
    protected void intViews() {

    }

    @Override
    protected void initData() {
        // getExtras returns null when the intent carries no extras, so the launcher must supply a
        // Bundle or the next line throws NullPointerException.
        final Bundle bundle = getIntent().getExtras();
        mImagePath =bundle.getString("image_path");
        if(!TextUtils.isEmpty(mImagePath)){
            Bitmap bitmap = BitmapUtils.getLocalBitmap(mImagePath);
            mImagePhotoReference.setImageBitmap(bitmap);
        }
        // The server request runs whether or not a local image was shown.
        getNetList();
    }

    private void getNetList() {
        boolean isZh=getLanguage();
        // Errors and failures are ignored, so the previous picture and label stay on screen when a
        // request does not succeed.
        mHttpClientReq.getNetBeautyPic(isZh, new CommonCallBack<BeautyData>() {
            @Override
            public void onSuccess(BeautyData response) {
                ImageLoader.show(mImageNetBeauty,response.getPhotoUrl());
                mImageLabel.setText(response.getLable());
            }
            @Override
            public void onError(String err_msg) {
            }
            @Override
            public void onFailure(String fail_msg) {
            }
        });
    }


    @OnClick(R.id.image_select_left)
    public void selectLeft() {
        // Both arrows send the identical request, so only the server's response decides which
        // picture appears next.
        getNetList();
    }
    @OnClick(R.id.image_select_right)
    public void selectRight() {
        getNetList();
    }
    @OnClick(R.id.layout_back_beauty)
    public void back() {
        finish();
    }

    /**
     * Returns true when the primary locale's language code contains "zh": zh_CN and zh_TW both
     * report "zh" and give true, while en_US reports "en" and gives false. From API 24 the first
     * entry of the default LocaleList is used, and earlier releases use Locale.getDefault().
     */
    private boolean getLanguage(){
        Locale current;
        // 检查版本是不是7.0或以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            current = LocaleList.getDefault().get(0);
        } else {
            current = Locale.getDefault();
        }
        if (current.getLanguage().contains("zh")){
             return true;
        }else {
            return false;
        }
    }
}
