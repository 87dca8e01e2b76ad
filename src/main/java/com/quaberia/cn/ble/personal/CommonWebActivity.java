package com.quaberia.cn.ble.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaberia.cn.ble.R;
import com.quaberia.cn.ble.base.BaseActivity;
import com.quaberia.cn.ble.utils.AppUtils;
import com.quaberia.cn.ble.utils.LogUtils;
import com.quaberia.cn.ble.utils.SharedPreferencesUtils;

public class CommonWebActivity extends BaseActivity {

    /**
     * Base address for the online support chat; the ONLINE_ASK case appends the stored account
     * name as the nickname parameter and an empty avatar parameter.
     */
    private static String ONLINE_KEFU_URL = " http://free.appkefu.com/AppKeFu/float/wap/chat.php?wg=YOUR_WORKGROUP&robot=true&hidenav=true";
    /**
     * Values read from the "INDEX" extra; each case in intViews maps one of them to a title and a
     * page.
     */
    public static final int HUO_DONG = 0;
    public static final int QUESTION = 1;
    public static final int REGISTER_PROTOCOL = 2;
    public static final int INVEST_PROTOCOL = 3;
    public static final int ONLINE_ASK = 4;
    public static final int MALL = 5;
    public static final int MALL_ITEM = 6;
    public static final int GUANGGAO = 7;

    @BindView(R.id.web_back)
    RelativeLayout mWebBack;
    @BindView(R.id.web_view_content)
    WebView mWebViewContent;
    @BindView(R.id.tool_bar_list)
    RelativeLayout tool_bar_list;

    @BindView(R.id.text_title_web)
    TextView mTextTitleWeb;
    private int mIndex;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_faq_web;
    }

    @OnClick(R.id.web_back)
    public void webBack() {
        finish();
    }

    @Override
    protected void intViews() {
        final Bundle bundle = getIntent().getExtras();
        // getInt returns 0 when the key is absent, which selects HUO_DONG; a missing Bundle throws
        // NullPointerException instead.
        mIndex = bundle.getInt("INDEX");
        switch (mIndex) {
            case HUO_DONG:
                mTextTitleWeb.setText(getResources().getString(R.string.menu_activity));
                mWebViewContent.loadUrl("https://api.vendor.example/h5/huodong/index.html");
                break;
            case QUESTION:
                mTextTitleWeb.setText(getResources().getString(R.string.menu_help));
                mWebViewContent.loadUrl("https://api.vendor.example/h5/wenti/wenti.html");
                break;
            case ONLINE_ASK:
                mTextTitleWeb.setText(getResources().getString(R.string.menu_kefu));
                // The nickname is the value SharedPreferencesUtils returns for "account" and
                // "user_name", concatenated directly into the query string.
                mWebViewContent.loadUrl(ONLINE_KEFU_URL + "&nickname=" + SharedPreferencesUtils.getString("account", "user_name") + "&useravatar=");
                break;
            case MALL:
                mTextTitleWeb.setText(getResources().getString(R.string.menu_mall));
                mWebViewContent.loadUrl("https://api.vendor.example/h5/mall/lyd.html");
                break;
            case MALL_ITEM:
                // MALL_ITEM and GUANGGAO take the page address from the "URL" extra instead of a
                // fixed address.
                String mall_link_url = bundle.getString("URL");
                mTextTitleWeb.setText(getResources().getString(R.string.recommend));
                mWebViewContent.loadUrl(mall_link_url);
                break;
            case GUANGGAO:
                String linkUrl = bundle.getString("URL");
                // Hiding the toolbar removes the title and back button, so the page fills the
                // screen and the back key is the only way out.
                tool_bar_list.setVisibility(View.GONE);
                mWebViewContent.loadUrl(linkUrl);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        WebSettings webSettings = mWebViewContent.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // A wide viewport together with overview mode makes pages laid out for a wide screen zoom
        // out to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        mWebViewContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Taobao links open in the Taobao app when it is installed
                if(url.contains("tbopen://")){
                    if (AppUtils.checkPackage(CommonWebActivity.this,"com.taobao.taobao")){
                        Intent intent= new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                        return true;
                    }
                }else {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }
        });
        mWebViewContent.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                LogUtils.d("onReceivedTitle = " + title);
                super.onReceivedTitle(webView, title);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's history, and only with no earlier page does it reach the
        // default handling, which closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebViewContent.canGoBack()) {
            mWebViewContent.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
