/*
 * Base for screens that host a web page under a native title bar. onViewCreated binds the Titlebar
 * and WebView, then calls initView and the subclass's init, which usually loads a URL. The back
 * key, left icon and right text all go through goBackEvent or goBackPressed. When isBound is set,
 * these hand the event to the page as JavaScript; otherwise they step back in WebView history or
 * finish the activity. The public title-bar setters take string type codes or integers where 1
 * means show. Any String posted on EventBus is passed back to the page as the result of the
 * request tracked by JsCallNative.
 */
package com.mividex.wanjuadmin.h5;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.mividex.appframe.widgets.interfaces.OnClickTitlebarListener;
import com.mividex.appframe.widgets.views.Titlebar;
import com.mividex.base.tools.KeyBoardUtils;
import com.mividex.base.tools.LogUtils;
import com.mividex.base.tools.ToastUtils;
import com.mividex.h5library.h5frame.H5BaseFragment;
import com.mividex.wanjuadmin.R;

import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * h5 fragment 基类
 */

public abstract class H5Fragment extends H5BaseFragment implements OnClickTitlebarListener {
    public Titlebar tbTitlebar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // wechatPay casts mRequest back to JsCallNative, so it must stay that type.
        mRequest = new JsCallNative(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int putContentView() {
        return R.layout.fragment_h5_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both views are bound before init runs, so subclasses may use them there; the click
        // listener is attached only after init.
        tbTitlebar = (Titlebar) view.findViewById(R.id.fragment_h5_titlebar);
        wvWebView = (WebView) view.findViewById(R.id.fragment_h5_webview);
        initView();
        init();
        tbTitlebar.setOnClickTitlebarListener(this);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wechatPay(String result){
        // Every String event reaches this method, whatever its source, and answers the request id
        // that JsCallNative reports.
        jsCallBack(result, ((JsCallNative)mRequest).getRequestId());
        LogUtils.e("we chat pay result:  " + result);
    }

    @Override
    public boolean onKeyDown(View v, int keyCode, KeyEvent event) {
        // Only the press of the back key is consumed; its release and all other keys return false
        // and fall through.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            goBackEvent();
            return true;
        }
        return false;
    }

    @Override
    public void onClickLeftIcon() {
        goBackEvent();
    }

    @Override
    public void onClickLeftText() {

    }

    @Override
    public void onClickRightText() {
        goBackPressed();
    }

    @Override
    public void onClickRightIcon() {

    }

    /**
     * 返回事件
     */
    public void goBackEvent() {
        //判断返回是否需要h5界面处理
        if (isBound) {
            KeyBoardUtils.closeKeyboard(getActivity());
            wvWebView.loadUrl("javascript:App.onKeyEvent('backpress');");
        } else {
            // History back also needs a visible WebView and a visible left icon, so hiding the
            // icon with isShowBack(0) makes back close the screen even when history exists.
            if (wvWebView.canGoBack() && wvWebView.getVisibility() == View.VISIBLE && tbTitlebar.getLeftIcon().getVisibility() == View.VISIBLE) {
                KeyBoardUtils.closeKeyboard(getActivity());
                wvWebView.goBack();
            } else {
                KeyBoardUtils.closeKeyboard(getActivity());
                getActivity().finish();
            }
        }
    }

    /**
     * 右标题按钮返回事件
     */
    public void goBackPressed() {
        //判断返回是否需要h5界面处理
        if (isBound) {
            KeyBoardUtils.closeKeyboard(getActivity());
            // Same routing as goBackEvent, except the page is told 'topBarClick' instead of
            // 'backpress'.
            wvWebView.loadUrl("javascript:App.onKeyEvent('topBarClick');");
        } else {
            if (wvWebView.canGoBack() && wvWebView.getVisibility() == View.VISIBLE && tbTitlebar.getLeftIcon().getVisibility() == View.VISIBLE) {
                KeyBoardUtils.closeKeyboard(getActivity());
                wvWebView.goBack();
            } else {
                KeyBoardUtils.closeKeyboard(getActivity());
                getActivity().finish();
            }
        }
    }



    /**
     * Called once from each onViewCreated, after the title bar and WebView are bound.
     */
    public abstract void init();

    /**
     * 设置标题
     *
     * @param type 标题类型
     * @param name 文本 或 本地图片资源文件名
     */
    public void setTitle(String type, String name) {
        switch (type) {
            // An empty type is treated the same as text.
            case "":
            case "text":
                tbTitlebar.setMiddleTitle(name);
                break;
            case "localImage":
                // The name is appended to "h5" as an asset path, so "/title.png" opens
                // "h5/title.png"; a missing or undecodable file leaves the title unchanged.
                String urlImg = "h5" + name;
                Bitmap bitmap = getImageFromAssetsFile(urlImg);
                if (bitmap != null) {
                    SpannableString spannableString = getImageSpan(getActivity(), bitmap);
                    tbTitlebar.setMiddleTitle(spannableString);
                }
                break;
            case "topBarClick":
                ToastUtils.getInstance().showMsg("back");
                break;
            case "remoteImage":
                break;
        }
    }

    /**
     * 设置标题颜色
     */
    public void setTitleColor(int color) {
        tbTitlebar.getMiddleTitle().setTextColor(color);
    }

    /**
     * 设置标题显示隐藏
     */
    public void showTitlebar(int isShow) {
        // Only 1 shows the bar; any other value hides it.
        if (isShow == 1) {
            tbTitlebar.showTitlebar();
        } else {
            tbTitlebar.hideTitlebar();
        }
    }

    /**
     * 设置标题栏的背景颜色
     */
    public void setTitlebarBackground(String color) {
        tbTitlebar.setTitlebarBg(color);
    }

    /**
     * 设置标题左边返回键显示隐藏
     */
    public void isShowBack(int isShow) {
        if (isShow == 1) {
            tbTitlebar.getLeftIcon().setVisibility(View.VISIBLE);
        } else {
            tbTitlebar.getLeftIcon().setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题右边图标
     */
    public void setRightIcon(String type, String url) {
        switch (type) {
            case "":
                // An empty type shows both right-side views without changing their content.
                tbTitlebar.getRightText().setVisibility(View.VISIBLE);
                tbTitlebar.getRightIcon().setVisibility(View.VISIBLE);
                break;
            case "text":
                tbTitlebar.getRightText().setVisibility(View.VISIBLE);
                tbTitlebar.getRightIcon().setVisibility(View.GONE);
                // For the text type, the url argument is used as the button text.
                tbTitlebar.getRightText().setText(url);
                break;
            case "localImage":
                tbTitlebar.getRightText().setVisibility(View.GONE);
                tbTitlebar.getRightIcon().setVisibility(View.VISIBLE);
                String urlImg = "h5" + url;
                Bitmap bitmap = getImageFromAssetsFile(urlImg);
                if (bitmap != null) {
                    tbTitlebar.getRightIcon().setImageBitmap(bitmap);
                }
                break;
            case "remoteImage":
                break;
        }
    }

    /**
     * 加载assets 本地图片文件
     */
    private Bitmap getImageFromAssetsFile(String fileName) {
        // Returns null when the asset cannot be opened; the IOException is only printed.
        Bitmap image = null;
        AssetManager am = getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * 将图片包装为可用于标题的 SpannableString
     */
    public SpannableString getImageSpan(Context context, Bitmap bitmap) {
        ImageSpan imgSpan = new ImageSpan(context, bitmap);
        SpannableString spanString = new SpannableString("icon");
        // The span covers all four placeholder characters, so the bitmap replaces the whole word
        // in the title.
        spanString.setSpan(imgSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }
}
