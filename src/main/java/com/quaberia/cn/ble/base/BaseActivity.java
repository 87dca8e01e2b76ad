package com.quaberia.cn.ble.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quaberia.cn.ble.http.HttpDataReq;

/**
 * Every screen sets its layout, gets its views bound, then runs intViews and initData in that
 * order. Fragments reach the shared HttpDataReq and the progress dialog through their activity.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public HttpDataReq mHttpClientReq;
    private MaterialDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        ButterKnife.bind(this);
        mHttpClientReq = BaseApplication.getApplication().getHttpClientReq();
        intViews();
        initData();
    }

    protected abstract int getLayoutResource();

    protected abstract void intViews();

    protected abstract void initData();

    /**
     * A null bundle starts the activity without extras.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * One progress dialog at a time: a new call replaces the one shown.
     */
    public void showProgress(String title, String content) {
        dismissProgress();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .content(content)
                .progress(true, 0);
        if (!TextUtils.isEmpty(title)) {
            builder.title(title);
        }
        mProgressDialog = builder.show();
    }

    public void dismissProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }
}
