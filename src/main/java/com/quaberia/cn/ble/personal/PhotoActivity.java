/*
 * Shows a photo and lets the user replace it with a newly taken or picked photo, cropped square,
 * then passes the current photo on to the ranking or beauty screens. The starting photo path
 * arrives in the intent extras as "imagePath". A picker result stored in take_photo_images takes
 * priority over it once its first item has a path. entryRank and entryBeauty use the same checks
 * to choose which path to send. Both the back button and the back key return PHOTOACT_RESULT to
 * the caller.
 */
package com.quaberia.cn.ble.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaberia.cn.ble.R;
import com.quaberia.cn.ble.base.BaseActivity;
import com.quaberia.cn.ble.light.MainActivity;
import com.quaberia.cn.ble.utils.GlideImageLoader;
import com.quaberia.cn.ble.utils.ToastUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.util.ArrayList;

public class PhotoActivity extends BaseActivity {

    @BindView(R.id.layout_back_photo)
    RelativeLayout mLayoutBackPhoto;

    @BindView(R.id.image_photo_menu_ke_fu)
    ImageView mImagePhotoMenuKeFu;

    @BindView(R.id.image_photo)
    ImageView mImagePhoto;

    @BindView(R.id.layout_beauty)//颜值美颜
    RelativeLayout mLayoutBeauty;

    @BindView(R.id.get_other_photo)
    RelativeLayout mGetOtherPhoto;

    @BindView(R.id.photo_take_start)
    TextView mTextTakePhoto;

    @BindView(R.id.layout_rank)
    RelativeLayout mLayoutRank;

    /**
     * Holds the picker's result; only the first item is read.
     */
    private ArrayList<ImageItem> take_photo_images = new ArrayList<>();

    private ImagePicker imagePicker;
    private String imagePath;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_photo;
    }

    @Override
    protected void intViews() {
        imagePicker = ImagePicker.getInstance();

        Bundle bundle = getIntent().getExtras();
        // The screen expects an extras bundle. imagePath may be empty, and then nothing is shown
        // until a photo is picked.
        imagePath = bundle.getString("imagePath");

        if (!TextUtils.isEmpty(imagePath)) {
            imagePicker.getImageLoader().displayImage(this, imagePath, mImagePhoto, 1080, 1080);
        }
    }

    @Override
    protected void initData() {}

    @OnClick(R.id.layout_back_photo)
    public void finishPage() {
        // PHOTOACT_RESULT tells the caller this screen closed; it carries no data.
        setResult(MainActivity.PHOTOACT_RESULT);
        finish();
    }

    @OnClick(R.id.image_photo_menu_ke_fu)
    public void linkKeFu() {
        Bundle bundle = new Bundle();
        bundle.putInt("INDEX", CommonWebActivity.ONLINE_ASK);
        startActivity(CommonWebActivity.class, bundle);
    }

    //颜值排行
    @OnClick(R.id.layout_rank)
    public void entryRank() {
        // The tip is shown when nothing was picked and there is no starting path, or when the
        // picked first item has an empty path and there is no starting path. Otherwise a non-empty
        // picked path wins. With nothing picked and imagePath "/a.jpg", "/a.jpg" is sent as
        // "image_path".
        if (take_photo_images.size() <= 0 && TextUtils.isEmpty(imagePath)) {
            ToastUtils.show(this, getResources().getString(R.string.Take_photo_tips));
        } else if (take_photo_images.size() > 0 && TextUtils.isEmpty(take_photo_images.get(0).path) && TextUtils.isEmpty(imagePath)) {
            ToastUtils.show(this, getResources().getString(R.string.Take_photo_tips));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("image_path", (take_photo_images.size() > 0 && !TextUtils.isEmpty(take_photo_images.get(0).path)) ? take_photo_images.get(0).path : imagePath);
            startActivity(RankActivity.class, bundle);
        }
    }

    //颜值美颜
    @OnClick(R.id.layout_beauty)
    public void entryBeauty() {
        // Same choice as in entryRank, but the chosen path goes to ColorBeautyActivity.
        if (take_photo_images.size() <= 0 && TextUtils.isEmpty(imagePath)) {
            ToastUtils.show(this, getResources().getString(R.string.Take_photo_tips));
        } else if (take_photo_images.size() > 0 && TextUtils.isEmpty(take_photo_images.get(0).path) && TextUtils.isEmpty(imagePath)) {
            ToastUtils.show(this, getResources().getString(R.string.Take_photo_tips));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("image_path", (take_photo_images.size() > 0 && !TextUtils.isEmpty(take_photo_images.get(0).path)) ? take_photo_images.get(0).path : imagePath);
            startActivity(ColorBeautyActivity.class, bundle);
        }
    }

    @OnClick(R.id.get_other_photo)
    public void takePhoto() {
        // The picker is a shared instance, so these settings stay in force for later users of it.
        // They turn crop on with a rectangular frame and set a 1080 by 1080 focus area and output.
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusHeight(1080);
        imagePicker.setFocusWidth(1080);
        imagePicker.setOutPutX(1080);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1080);//保存文件的高度。单位像素

        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true);
        // Request code 200 is the one onActivityResult checks.
        startActivityForResult(intent, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_CODE_ITEMS for request 200 replaces the selection. Any other result keeps the
        // previous photo.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == 200) {
            take_photo_images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);

            // The new photo is shown only when its first item has a path. Otherwise the view keeps
            // the earlier image even though the list has been replaced.
            if (take_photo_images.size() > 0 && !TextUtils.isEmpty(take_photo_images.get(0).path)) {
                imagePicker.getImageLoader().displayImage(this, take_photo_images.get(0).path, mImagePhoto, 1080, 1080);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back does the same as finishPage, and the key is reported as not handled by
            // returning false.
            setResult(MainActivity.PHOTOACT_RESULT);
            finish();
        }

        return false;
    }


}
