/*
 * Splash screen that shows a full-screen welcome image for 2.5 seconds, then opens MainActivity if
 * a saved login exists or LoginActivity if not. The login check runs in putContentView, before the
 * layout is set, and also starts a token refresh through LoginPresenter. The timer starts in
 * onStart and its messages are removed in onStop, so leaving the screen early cancels the jump,
 * and coming back restarts the full delay. A static Handler that holds only a weak reference to
 * the activity delivers the delayed messages.
 */
package com.mividex.wanjuadmin.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.mividex.appframe.base.FrameActivity;
import com.mividex.base.image.ImageLoader;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.bean.entities.UserInfoEntity;
import com.mividex.wanjuadmin.bean.results.LoginResult;
import com.mividex.wanjuadmin.mvp.presenter.LoginPresenter;

import java.lang.ref.WeakReference;

/**
 * description:    启动页
 */

public class AppStartActivity extends FrameActivity {

    /**
     * Distinct what-codes let onStop remove each pending message separately.
     */
    private static final int MSG_WHAT_CLOSE_ACTIVITY = 0x00010000;
    /** 下一个页面 */
    private static final int MSG_WHAT_NEXT_ACTIVITY = 0x00010001;
    /** 静态内部类定义 Handler */
    private final AppStartHandler mHandler = new AppStartHandler(this);
    /** 欢迎图片 */
    private ImageView ivWelcome;
    /** 是否已经登录的标志 */
    private boolean isLogin = false;

    @Override
    public int putContentView() {
        // 异步更新 token
        LoginResult userInfo = UserInfoEntity.getInstance().getLoginInfo();
        // A non-null stored login result counts as logged in; the refresh is not awaited, so
        // navigation does not wait on it.
        if(userInfo != null) {
            isLogin = true;
            new LoginPresenter().onUpdateLogin();
        }

        // 如果你的App 有启动页就需要使用此代码，做一些业务处理，因为在启动页状态栏颜色必须与启动页一样
        // 功能为:设置状态栏是否显示，默认显示,打开后背景图片是全屏展示
        setImmersionStatusbar(false);
        // 设置全屏
        setFullscreen();
        return R.layout.activity_app_start;
    }

    @Override
    public void initView() {
        ivWelcome = (ImageView) findViewById(R.id.activity_app_start_welcome);
    }

    @Override
    public void initViewStatus(Bundle savedInstanceState) {
        ImageLoader.loadCrop(R.drawable.welcome, ivWelcome);
    }


    @Override
    public void setIntoAnimation() {
        // 没有进入动画就注释掉此方法(主要是为了屏蔽父类禁用启动时的动画 )
    }

    @Override
    public void initTitlebar() {}

    @Override
    public void setListener() {}

    @Override
    public void onStart() {
        super.onStart();
        autoClose();
    }

    @Override
    public void onStop() {
        super.onStop();
        // 禁用掉handler消息
        mHandler.removeMessages(MSG_WHAT_NEXT_ACTIVITY);
        mHandler.removeMessages(MSG_WHAT_CLOSE_ACTIVITY);
    }

    /**
     * 下一个页面的跳转
     */
    private void nextActivity() {
        if(isLogin) { // 保持登录状态 到 MainActivity
            openActivity(this, MainActivity.class);
        } else { // 未登录状态 到 LoginActivity
            // Only the not-logged-in path passes the next_activity extra, set to true.
            openActivity(this, LoginActivity.class, "next_activity", true);
        }
    }

    /**
     * 自动关闭页面
     */
    private void autoClose() {
        mHandler.sendEmptyMessageDelayed(MSG_WHAT_NEXT_ACTIVITY, 2500);
        // 此 Message 关闭页面动画
        mHandler.sendEmptyMessageDelayed(MSG_WHAT_CLOSE_ACTIVITY, 3500);
    }

    /**
     * Handler 故意独立出来
     */
    private static class AppStartHandler extends Handler {

        /**
         * The weak reference lets the activity be collected while messages are still queued;
         * handleMessage then drops the message.
         */
        private final WeakReference<AppStartActivity> mActivity;

        public AppStartHandler(AppStartActivity activity) {
            this.mActivity= new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AppStartActivity activity = mActivity.get();
            if(activity != null) {
                // 消息状态判断
                switch (msg.what) {
                    case MSG_WHAT_NEXT_ACTIVITY: // 跳转到下一个页面
                        // The splash is finished before the next screen opens, so pressing back
                        // does not return to it.
                        activity.finish();
                        activity.nextActivity();
                        break;
                    case MSG_WHAT_CLOSE_ACTIVITY: // 关闭页面动画
                        break;
                }
            }
        }
    }
}
