/*
 * Runs the personal account page: it shows the stored phone number and header picture, opens web
 * pages, shares text, signs out, and lets the user pick, crop and upload a new header picture.
 * onAttach must run first, because every server call goes through the host MainActivity's
 * mHttpClientReq. For the header, modifyUserHeader configures the shared ImagePicker and starts it
 * with request code 100. onActivityResult then shows the first picked image, and updateImageData
 * uploads it and stores the returned value under account/header_url, which initViews reads on a
 * later creation. initData fetches app messages and keeps the first one in the "ad" preferences.
 */
package com.quaberia.cn.ble.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quaberia.cn.ble.R;
import com.quaberia.cn.ble.base.BaseFragment;
import com.quaberia.cn.ble.http.DownloadManager;
import com.quaberia.cn.ble.http.core.CommonCallBack;
import com.quaberia.cn.ble.http.data.AppMessageData;
import com.quaberia.cn.ble.http.data.UpdateValue;
import com.quaberia.cn.ble.light.MainActivity;
import com.quaberia.cn.ble.personal.CommonWebActivity;
import com.quaberia.cn.ble.personal.LoginActivity;
import com.quaberia.cn.ble.utils.GlideImageLoader;
import com.quaberia.cn.ble.utils.SharedPreferencesUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PersonalFragment extends BaseFragment{
  /**
   * Set in onAttach. The cast throws ClassCastException if the host is not a MainActivity.
   */
  private MainActivity mainActivity;
  @BindView(R.id.layout_header)
  RelativeLayout mLayoutHeader;
  @BindView(R.id.user_head)
  ImageView mImageHeader;//头像
  @BindView(R.id.image_personal_kefu)//客服
      ImageView mImagePersonalKefu;
  @BindView(R.id.text_personal_name)//手机号
      TextView mTextPersonalName;
  @BindView(R.id.layout_share)//分享
      RelativeLayout mLayoutShare;
  @BindView(R.id.layout_invent)
  RelativeLayout mLayoutInvent;
  @BindView(R.id.layout_huodong)
  RelativeLayout mLayoutHuodong;
  @BindView(R.id.layout_mall)
  RelativeLayout mLayoutMall;
  @BindView(R.id.layout_exit)
  RelativeLayout mLayoutExit;
  /**
   * Stays null until modifyUserHeader runs. onActivityResult recreates it when it is still null at
   * that point.
   */
  private ImagePicker imagePicker;
  /**
   * Last list returned by the picker. It is passed back to the picker on the next open, and it is
   * null on the first open.
   */
  private ArrayList<ImageItem> images = null;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    mainActivity = (MainActivity) context;
  }

  @Override
  protected int getFragmentLayoutRes() {
    return R.layout.activity_persoanal;
  }

  @Override
  protected void initViews(View view) {
    // The stored value is relative and gets the vendor.server system property, or a default base
    // address, put in front of it. When nothing is stored, no load starts and the view keeps its
    // layout image.
    String url = SharedPreferencesUtils.getString("account","header_url");
    if(!TextUtils.isEmpty(url)){
      Glide.with(this).load(System.getProperty("vendor.server", "https://api.lamp-service.example/")+url)
              .placeholder(R.drawable.pic)
              .diskCacheStrategy(DiskCacheStrategy.ALL)
              .into(mImageHeader);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Read on every resume rather than once, so the name shown follows any change made while the
    // page was away.
    String telPhone = SharedPreferencesUtils.getString("account","user_name");
    mTextPersonalName.setText(telPhone);
  }

  @Override
  protected void initData() {
        getAppMessage();
  }

  //联系客服
  @OnClick(R.id.image_personal_kefu)
  public void entryKefu(){
    Bundle bundle = new Bundle();
    // INDEX selects the page CommonWebActivity shows.
    bundle.putInt("INDEX",CommonWebActivity.ONLINE_ASK);
    startActivity(CommonWebActivity.class,bundle);
  }

  //修改用户头像
  @OnClick(R.id.layout_header)
  public void modifyUserHeader(){
    // getInstance returns the library's shared picker, so the settings below also apply to any
    // other code that uses that instance.
    imagePicker = ImagePicker.getInstance();
    imagePicker.setImageLoader(new GlideImageLoader());
    //显示相机
    imagePicker.setShowCamera(true);
    //允许裁剪（单选才有效）
    imagePicker.setCrop(true);
    //裁剪后不按矩形保存
    imagePicker.setSaveRectangle(false);
    //单选
    imagePicker.setMultiMode(false);
    //设置裁剪类型
    imagePicker.setStyle(CropImageView.Style.CIRCLE);
    // Converts 300 dp to pixels for the square crop frame; at a density of 3 that gives 900 px.
    // The saved output is fixed at 300 by 300 regardless of the screen.
    int circleR = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            300, getResources().getDisplayMetrics());
    imagePicker.setFocusWidth(circleR);
    imagePicker.setFocusHeight(circleR);
    imagePicker.setOutPutX(300);
    imagePicker.setOutPutY(300);

    Intent intent = new Intent(getActivity(), ImageGridActivity.class);
    intent.putExtra(ImageGridActivity.EXTRAS_IMAGES, images);
    // Request code 100 must match the check in onActivityResult, or the picked image is ignored.
    startActivityForResult(intent, 100);
  }

  //分享好友
  @OnClick(R.id.layout_share)
  public void  shareFriends(){
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("text/plain");
    // Starts the share target in a new task.
    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "蓝牙控制灯");
    shareIntent.putExtra(Intent.EXTRA_TEXT, "蓝牙控制灯");
    // Wraps the share intent in a chooser titled "分享", so the user picks the app each time.
    shareIntent = Intent.createChooser(shareIntent, "分享");
    startActivity(shareIntent);
  }


  //查看我的活动
  @OnClick(R.id.layout_huodong)
  public void openHuoDong(){
    Bundle bundle = new Bundle();
    bundle.putInt("INDEX",CommonWebActivity.HUO_DONG);
    startActivity(CommonWebActivity.class,bundle);
  }

  //进入商城
  @OnClick(R.id.layout_mall)
  public void openMall(){
    Bundle bundle = new Bundle();
    bundle.putInt("INDEX",CommonWebActivity.MALL);//购买
    startActivity(CommonWebActivity.class,bundle);
  }

  //进入帮助中心
  @OnClick(R.id.layout_invent)
  public void helpCenter(){
    Bundle bundle = new Bundle();
    bundle.putInt("INDEX",CommonWebActivity.QUESTION);
    startActivity(CommonWebActivity.class, bundle);
  }


  //退出登陆
  @OnClick(R.id.layout_exit)
  public void exitUser(){
    // Signs out the stored account id. Only on success are the token and account preferences
    // cleared and the login screen opened. onError and onFailure do nothing, so the user stays on
    // this page.
    mainActivity.mHttpClientReq.signOut(
            SharedPreferencesUtils.getInt("account","id"),
            new CommonCallBack<Void>() {


              @Override
              public void onSuccess(Void response) {
                SharedPreferencesUtils.clear("token");
                SharedPreferencesUtils.clear("account");
                Bundle bundle = new Bundle();
                bundle.putInt("INDEX",CommonWebActivity.QUESTION);
                startActivity(LoginActivity.class,bundle);
              }

              @Override
              public void onError(String err_msg) {

              }

              @Override
              public void onFailure(String fail_msg) {

              }
            }
    );
  }

  private void getAppMessage() {
    // Only the first returned message is kept. An empty list leaves the earlier "ad" values
    // unchanged.
    mainActivity.mHttpClientReq.getAppMessage(3, new CommonCallBack<List<AppMessageData>>() {
      @Override
      public void onSuccess(List<AppMessageData> response) {
        if(response.size()>0){
          SharedPreferencesUtils.put("ad","effectiveDate",response.get(0).getEffectiveDate());
          SharedPreferencesUtils.put("ad","expiredDate",response.get(0).getExpiredDate());
          // Unlike header_url, the photo is stored as a full address with the server prefix
          // already added.
          SharedPreferencesUtils.put("ad","image_url", System.getProperty("vendor.server", "https://api.lamp-service.example/")+response.get(0).getPhoto());
        }
      }

      @Override
      public void onError(String err_msg) {

      }

      @Override
      public void onFailure(String fail_msg) {

      }
    });
  }

  /**
   * Creates a new DownloadManager on every call and starts downloading the given url.
   */
  public void downloadMessageItemImage(String url){
    DownloadManager downloadManager = new DownloadManager(getActivity());
    downloadManager.startDownload(url);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Both the picker's result code and request code 100 must match, and data must be non-null.
    // The code then reads element 0 and assumes at least one image came back.
    if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
      //添加图片返回
      if (data != null && requestCode == 100) {
        images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
        if (imagePicker == null) {
          // This page was made again while the picker was open, so it has no picker of its own.
          imagePicker = ImagePicker.getInstance();
          imagePicker.setImageLoader(new GlideImageLoader());
        }
        // Shows the picked file at 320 by 320 right away, before the upload finishes.
        imagePicker.getImageLoader().displayImage(getActivity(), images.get(0).path, mImageHeader, 320, 320);
        updateImageData();
      }
    }
  }

  private void updateImageData() {
    // A null path skips the upload, leaving the stored header_url as it was.
    if(images.get(0).path!=null){
      Bitmap photo = BitmapFactory.decodeFile(images.get(0).path);
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      // PNG is lossless, so Android ignores the quality value of 80 here.
      photo.compress(Bitmap.CompressFormat.PNG,80, bos);
      mainActivity.mHttpClientReq.updateUserHeader(
              bos.toByteArray(),
              new CommonCallBack<UpdateValue>() {
              @Override
              public void onSuccess(UpdateValue response) {
                // The server's returned value becomes the new relative header_url that initViews
                // loads next time.
                SharedPreferencesUtils.put("account","header_url",response.getValue());
              }

              @Override
              public void onError(String err_msg) {

              }

              @Override
              public void onFailure(String fail_msg) {

              }
            }
      );
    }
  }


  /**
   * Attaches an empty arguments Bundle. The fragment reads nothing from it.
   */
  public static PersonalFragment newInstance() {
    Bundle args = new Bundle();
    PersonalFragment fragment = new PersonalFragment();
    fragment.setArguments(args);
    return fragment;
  }
}
