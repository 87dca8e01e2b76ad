/*
 * Hosts a three-item bottom menu over a single content frame. The first and third items show a
 * fragment in the frame, creating it on first use and hiding the other one, and highlight the
 * matching icon. The middle item only highlights its icon and opens an image picker with a square
 * crop. The picked image's path is handed to PhotoActivity, and when that activity returns
 * PHOTOACT_RESULT the third tab is shown. If the picker is cancelled, the icons are reset to the
 * tab stored in saveIndex, which is the only record of which fragment tab is visible.
 */
package com.quaberia.cn.ble.light;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.systembar.SystemBarHelper;
import com.quaberia.cn.ble.R;
import com.quaberia.cn.ble.base.BaseActivity;
import com.quaberia.cn.ble.home.LightContainFragment;
import com.quaberia.cn.ble.home.LightManagerFragment;
import com.quaberia.cn.ble.home.PersonalFragment;
import com.quaberia.cn.ble.personal.PhotoActivity;
import com.quaberia.cn.ble.utils.GlideImageLoader;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {

    /**
     * The request code for PhotoActivity, and onActivityResult also checks it as a resultCode.
     * PhotoActivity must return this value as its result code for the app to switch to tab 2.
     */
    public static int PHOTOACT_RESULT = 100;

    @BindView(R.id.activity_main_content)
    FrameLayout mActivityMainContent;
    @BindView(R.id.image_menu_icon_home)
    ImageView mImageMenuIconHome;
    @BindView(R.id.layout_home)
    RelativeLayout mLayoutHome;
    @BindView(R.id.image_menu_icon_new)
    ImageView mImageMenuIconNew;
    @BindView(R.id.layout_live)
    RelativeLayout mLayoutLive;
    @BindView(R.id.image_menu_icon_personal)
    ImageView mImageMenuIconPersonal;
    @BindView(R.id.layout_personal)
    RelativeLayout mLayoutPersonal;
    protected LightManagerFragment lightManagerFragment;
    //项目首页
    protected LightContainFragment lightContainFragment;
    //个人中心
    protected PersonalFragment personalFragment;
    //记录上次项目进入的index
    protected int saveIndex;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    protected void intViews() {
        // Tab 0 is selected at start-up, which creates the first fragment and sets saveIndex to 0.
        setBottomNavigationItemFocus(0);
    }

    @Override
    protected void initData() {

    }


    /**
     * 选中menu
     */
    private void setBottomNavigationItemFocus(int index) {
        setIndexImageRes(index);
        // Both known fragments are hidden before one is added or shown, so only the selected
        // fragment is visible in the shared frame.
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        if(null!=lightContainFragment) transaction.hide(lightContainFragment);
        if(null!=personalFragment) transaction.hide(personalFragment);
        switch (index) {
            case 0:
                // The fragment is created on the first visit and tagged with its simple class
                // name. Later visits only show the existing instance, so its state survives tab
                // switches.
                if (lightContainFragment == null) {
                    lightContainFragment = LightContainFragment.newInstance();
                    transaction.add(R.id.activity_main_content, lightContainFragment, lightContainFragment.getClass().getSimpleName());
                } else {
                    transaction.show(lightContainFragment);
                }
                //首页沉浸
                SystemBarHelper.immersiveStatusBar(this, 0);
                saveIndex = 0;
                break;
            // Index 1 does nothing here. The middle item's click handler calls setIndexImageRes(1)
            // and opens the picker instead of calling this method.
            case 1:
                break;
            case 2:
                if (personalFragment == null) {
                    personalFragment = PersonalFragment.newInstance();
                    transaction.add(R.id.activity_main_content, personalFragment, personalFragment.getClass().getSimpleName());
                } else {
                    transaction.show(personalFragment);
                }
                saveIndex = 2;
                SystemBarHelper.immersiveStatusBar(this, 0);
                break;
        }

        // A single commit applies the hides together with the add or show.
        transaction.commit();
    }

    /**
     * All three icons are set for every index, so the previous highlight is cleared. An index
     * outside 0 to 2 leaves the icons unchanged.
     */
    private void setIndexImageRes(int index) {
        switch (index) {
            case 0:
                mImageMenuIconHome.setImageResource(R.drawable.icon_project_select);
                mImageMenuIconNew.setImageResource(R.drawable.icon_live_normal);
                mImageMenuIconPersonal.setImageResource(R.drawable.icon_nomal_has_msg);
                break;
            case 1:
                mImageMenuIconHome.setImageResource(R.drawable.icon_project_normal);
                mImageMenuIconNew.setImageResource(R.drawable.icon_live_select);
                mImageMenuIconPersonal.setImageResource(R.drawable.icon_nomal_has_msg);
                break;
            case 2:
                mImageMenuIconHome.setImageResource(R.drawable.icon_project_normal);
                mImageMenuIconNew.setImageResource(R.drawable.icon_live_normal);
                mImageMenuIconPersonal.setImageResource(R.drawable.icon_select_has_msg);
                break;
        }
    }


    @OnClick(R.id.layout_home)
    public void onClickHomeItem() {
        setBottomNavigationItemFocus(0);
    }

    @OnClick(R.id.layout_live)
    public void onClickLiveItem() {
        // Only the icon changes here. The visible fragment and saveIndex stay as they were, which
        // is what lets a cancelled pick restore the previous icons.
        setIndexImageRes(1);
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        // The crop box and the output are both 1080 by 1080 pixels in rectangle style, so the
        // chosen picture comes back square.
        imagePicker.setFocusHeight(1080);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusWidth(1080);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1080);
        imagePicker.setOutPutY(1080);

        Intent intent=new Intent(this, ImageGridActivity.class);
        //是否拍照
        intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true);
        // onActivityResult uses request code 200 to recognise the picker's reply.
        startActivityForResult(intent,200);
    }

    @OnClick(R.id.layout_personal)
    public void onClickPersonalItem() {
        setBottomNavigationItemFocus(2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拍照的回调
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // Getting the picker's result code is not enough on its own: the request code must
            // also be 200 and data must be non-null.
            if (data != null && requestCode == 200) {
                Bundle bundle = new Bundle();
                //设置图片路劲
                ArrayList<ImageItem> take_photo_images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Only the first picked item is used. If the list is empty or the path is empty,
                // PhotoActivity still starts, but without an "imagePath" extra.
                if (take_photo_images.size() > 0) {
                    if (!TextUtils.isEmpty(take_photo_images.get(0).path)) {
                        bundle.putString("imagePath", take_photo_images.get(0).path);
                    }
                }
                final Intent intent = new Intent();
                intent.setClass(this, PhotoActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, PHOTOACT_RESULT);
            }
        } else if (resultCode == PHOTOACT_RESULT) {
            setBottomNavigationItemFocus(2);
        } else if (requestCode == 200) {
            // The picker was cancelled: the icons go back to the tab still shown.
            setIndexImageRes(saveIndex);
        }
    }

    private long exitTime = 0;
}
