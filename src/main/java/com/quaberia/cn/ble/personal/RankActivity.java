/*
 * Checks a photo for faces and, when any are found, shows a random beauty score and tip beside it,
 * while also loading a linked mall image. initData decodes the photo passed as "image_path",
 * converts it and starts FindFaceTask. The task runs the detector off the main thread and hands
 * the face array, or null, back to the UI thread. The bitmap field is shared by initData, the task
 * and its result step. getMallPic runs on its own and sets up the mall image only when its request
 * succeeds.
 */
package com.quaberia.cn.ble.personal;

import android.graphics.Bitmap;
import android.media.FaceDetector;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaberia.cn.ble.R;
import com.quaberia.cn.ble.base.BaseActivity;
import com.quaberia.cn.ble.http.core.CommonCallBack;
import com.quaberia.cn.ble.http.data.MallPic;
import com.quaberia.cn.ble.utils.BitmapUtils;
import com.quaberia.cn.ble.utils.ImageLoader;
import com.quaberia.cn.ble.utils.LogUtils;
import com.quaberia.cn.ble.utils.ToastUtils;

import java.util.Random;

public class RankActivity extends BaseActivity {

    @BindView(R.id.image_photo)
    ImageView mImagePhoto;

    @BindView(R.id.text_reckon)
    TextView mTextReckon;

    @BindView(R.id.layout_back_rank)
    RelativeLayout mLayoutBackRank;

    @BindView(R.id.rank_value)
    TextView mRankValue;

    @BindView(R.id.image_random)
    ImageView mImageRandomMall;

    @BindView(R.id.rela_photo)
    RelativeLayout rela_photo;


    /**
     * Four tip string ids; onPostExecute picks one with an index from 0 to 3.
     */
    private int mRankString[] = {R.string.beauty_tips_one, R.string.beauty_tips_two, R.string.beauty_tips_three, R.string.beauty_tips_four};

    private Bitmap bitmap;
    private String mImagePath;    //照片路径

    /**
     * The most faces the detector looks for, and also the length of the result array.
     */
    private static final int MAX_FACE_NUM = 10;
    private int realFaceNum = 0;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_rank;
    }

    @Override
    protected void intViews() {
        getMallPic();
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        mImagePath = bundle.getString("image_path");

        if (!TextUtils.isEmpty(mImagePath)) {
            bitmap = BitmapUtils.getLocalBitmap(mImagePath);
            // FaceDetector only accepts RGB_565 bitmaps, so the decoded image is copied into that
            // format before detection.
            bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
            detectFace();
        }
    }

    private void getMallPic() {
        mHttpClientReq.getMallPic(new CommonCallBack<MallPic>() {
            @Override
            public void onSuccess(MallPic response) {
                LogUtils.d("getMallPic onSuccess");
                // The link is read once here, and the listener opens it in CommonWebActivity as a
                // mall item. On error or failure no image is loaded and no listener is set.
                ImageLoader.show(mImageRandomMall, response.getPhotoUrl());

                final String url = response.getLinkUrl();
                mImageRandomMall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("INDEX", CommonWebActivity.MALL_ITEM);
                        bundle.putString("URL", url);
                        startActivity(CommonWebActivity.class, bundle);
                    }
                });
            }

            @Override
            public void onError(String err_msg) {
            }

            @Override
            public void onFailure(String fail_msg) {
            }
        });
    }

    @OnClick(R.id.layout_back_rank)
    public void backPage() {
        finish();
    }

    private void detectFace() {
        new FindFaceTask().execute();
    }

    private class FindFaceTask extends AsyncTask<Void, Void, FaceDetector.Face[]> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before detection; onPostExecute closes the dialog.
            showProgress("", getResources().getString(R.string.checking));
        }

        @Override
        protected FaceDetector.Face[] doInBackground(Void... params) {
            FaceDetector faceDetector = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), MAX_FACE_NUM);
            FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACE_NUM];
            // findFaces returns how many faces it filled in, up to MAX_FACE_NUM.
            realFaceNum = faceDetector.findFaces(bitmap, faces);

            if (realFaceNum <= 0) {
                // Zero faces becomes null, which onPostExecute treats as a failed check.
                faces = null;
            }

            return faces;
        }

        @Override
        protected void onPostExecute(FaceDetector.Face[] result) {
            super.onPostExecute(result);
            dismissProgress();

            if (result == null) {
                ToastUtils.show(getResources().getString(R.string.checking_fail));
            } else {
                rela_photo.setVisibility(View.VISIBLE);

                Random ran = new Random(System.currentTimeMillis());

                // nextInt(20) gives 0 to 19, so the score is 80 to 99. The int sum is made before
                // the empty string is added, so a draw of 7 gives "87".
                mRankValue.setText(ran.nextInt(20) + 80 + "");
                mTextReckon.setText(mRankString[ran.nextInt(4)]);
            }

            // The photo is shown whether or not a face was found.
            mImagePhoto.setImageBitmap(bitmap);
        }
    }
}
