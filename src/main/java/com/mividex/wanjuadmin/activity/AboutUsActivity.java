/*
 * Shows an about page loaded from ApiConstant.ABOUT_US in a WebView, with the app's version name
 * beneath it. The framework base class drives setup: putContentView gives the layout, initView
 * binds views and starts the page load, initViewStatus fills in the version text, and setListener
 * routes title bar clicks back to this activity.
 */
package com.mividex.wanjuadmin.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.mividex.appframe.base.FrameActivity;
import com.mividex.appframe.widgets.views.Titlebar;
import com.mividex.base.tools.LogUtils;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.constants.ApiConstant;

/**
 * desc:    关于我们
 */

public class AboutUsActivity extends FrameActivity {

    /** 标题栏 */
    private Titlebar tbTitlebar;
    /** WebView 展示页 */
    private WebView wbAboutUs;
    /** 版本信息展示 */
    private TextView tvVersion;

    @Override
    public int putContentView() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        tbTitlebar = (Titlebar) findViewById(R.id.activity_about_us_titlebar);
        wbAboutUs = (WebView) findViewById(R.id.activity_about_us_url);
        tvVersion = (TextView) findViewById(R.id.activity_about_us_version);

        String url = ApiConstant.ABOUT_US;
        WebSettings webSettings = wbAboutUs.getSettings();
        // js
        webSettings.setJavaScriptEnabled(true);
        // utf-8
        webSettings.setDefaultTextEncodingName("utf-8");
        // 缓存模式不走缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Lets page scripts use the Web Storage API alongside the JavaScript enabled above.
        webSettings.setDomStorageEnabled(true);
        // 是否垂直滚动
        wbAboutUs.setVerticalScrollBarEnabled(false);
        wbAboutUs.requestFocusFromTouch();
        wbAboutUs.loadUrl(url);

        // Links tapped inside the page load in this same WebView rather than going to another app;
        // returning true tells WebView the load was handled here.
        wbAboutUs.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void initViewStatus(Bundle savedInstanceState) {
        tvVersion.setText(getVersionName(this));
    }

    @Override
    public void initTitlebar() {}

    @Override
    public void setListener() {
        tbTitlebar.setOnClickTitlebarListener(this);
    }

    /**
     * 获取应用的版本号
     */
    public String getVersionName(Context context) {
        // Falls back to an empty string, so the version label is blank if the package lookup
        // fails.
        String verName = "";
        try { // 获取软件版本号
            // Flags 0 asks for the basic PackageInfo only, which already carries versionName.
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LogUtils.e("Error Message:" + e.getMessage());
        }
        return verName;
    }
}
