/*
 * Base for the app's activities. init() tints the status bar, then runs initView, initTitlebar,
 * initViewStatus and setListener in that order, so later steps can use the views found in
 * initView. The activity stays registered with EventBus from onCreate to onDestroy. isFront, set
 * in onResume and cleared in onPause, limits SystemEvent handling to the visible page. Code 1
 * calls exit(), and code 3 shows a single re-login dialog whose buttons lead to the login screen
 * or to exit(). The left title-bar icon closes the page by default, and the other title-bar clicks
 * do nothing.
 */
package com.mividex.appframe.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mividex.appframe.R;
import com.mividex.appframe.entity.SystemEvent;
import com.mividex.appframe.widgets.interfaces.OnClickTitlebarListener;
import com.mividex.appframe.widgets.views.OtherDeviceLoginDialog;
import com.mividex.base.activty.BaseFrameActivity;
import com.mividex.base.tools.DataContainerUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 项目中Activity的基类
 * 1，模板初始化：initView -> initTitlebar -> initViewStatus -> setListener
 * 2，EventBus注册（onCreate至onDestroy），处理系统事件
 * 3，标题栏点击的默认处理，页面切换动画
 */
public abstract class FrameActivity extends BaseFrameActivity implements OnClickTitlebarListener {

    /**
     * 系统事件：退出应用
     */
    private static final int SYSTEM_EVENT_EXIT = 1;

    /**
     * 系统事件：账号在其他设备登录（用户信息已清除）
     */
    private static final int SYSTEM_EVENT_OTHER_DEVICE_LOGIN = 3;

    /**
     * 登录页面（应用清单中声明），登录成功后进入主页面
     */
    private static final String LOGIN_ACTIVITY = "com.mividex.wanjuadmin.activity.LoginActivity";

    /**
     * Key under which openLoginActivity stores true in DataContainerUtils just before launching
     * the login screen.
     */
    private static final String NEXT_ACTIVITY = "next_activity";

    /**
     * 是否在前台，只有前台页面处理系统事件
     */
    private boolean isFront;

    /**
     * Kept so that a second code-3 event does not stack another dialog, and so that onDestroy can
     * dismiss one that is still showing.
     */
    private OtherDeviceLoginDialog mOtherDeviceLoginDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 后台页面也要收到事件（如支付结果、扫码结果），所以注册到onDestroy为止
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The status bar is tinted before any view work. The template order below matters because
        // PreviewImageActivity and ScanCodeActivity look up their views in initView and use them
        // in the later steps.
        immersionStatusbar(R.color.titlebarBgColor);
        initView();
        initTitlebar();
        initViewStatus(savedInstanceState);
        setListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        isFront = true;
    }

    @Override
    public void onPause() {
        // From here until the next onResume, this page ignores SystemEvent codes 1 and 3.
        isFront = false;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // A dialog still on screen is dismissed before the activity goes away, so its window does
        // not outlive the activity.
        if (mOtherDeviceLoginDialog != null && mOtherDeviceLoginDialog.isShowing()) {
            mOtherDeviceLoginDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 初始化控件
     */
    public abstract void initView();

    /**
     * 初始化控件状态、数据
     */
    public abstract void initViewStatus(Bundle savedInstanceState);

    /**
     * 初始化标题栏
     */
    public abstract void initTitlebar();

    /**
     * 设置监听
     */
    public abstract void setListener();

    @Override
    public void setIntoAnimation() {
        // Going forward, the new page slides in from the right while the old one slides out to the
        // left. setOutAnimation mirrors this for going back.
        addAnimation(R.anim.frame_slide_in_right, R.anim.frame_slide_out_left);
    }

    @Override
    public void setOutAnimation() {
        addAnimation(R.anim.frame_slide_in_left, R.anim.frame_slide_out_right);
    }

    /**
     * 系统事件，只有前台页面处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSystemEvent(SystemEvent event) {
        // Every registered activity receives the event, including pages behind others in the
        // stack. Returning here means only a resumed page calls exit() or shows the dialog.
        if (!isFront) return;
        switch (event.getCode()) {
            case SYSTEM_EVENT_EXIT:
                exit();
                break;
            case SYSTEM_EVENT_OTHER_DEVICE_LOGIN:
                showOtherDeviceLoginDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 其他设备登录提示：重新登录进入登录页面，退出则关闭应用
     */
    private void showOtherDeviceLoginDialog() {
        // While a dialog is showing, repeated code-3 events are ignored.
        if (mOtherDeviceLoginDialog != null && mOtherDeviceLoginDialog.isShowing()) return;
        mOtherDeviceLoginDialog = new OtherDeviceLoginDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first in both branches. The confirm button goes to
                // login, and any other clicked view calls exit().
                mOtherDeviceLoginDialog.dismiss();
                if (v.getId() == R.id.dialog_other_device_login_confirm) {
                    openLoginActivity();
                } else {
                    exit();
                }
            }
        });
        mOtherDeviceLoginDialog.show(getString(R.string.other_device_login_title),
                getString(R.string.other_device_login_content),
                getString(R.string.other_device_login_exit),
                getString(R.string.other_device_login_again));
    }

    /**
     * 关闭所有页面，打开登录页面
     */
    private void openLoginActivity() {
        // The flag is stored before startActivity, so it is already in place when the login screen
        // starts. exit() runs only after the launch.
        DataContainerUtils.setData(NEXT_ACTIVITY, true);
        Intent intent = new Intent();
        // setClassName with a Context resolves the name within this app's own package, so the
        // login class must be declared in this app's manifest.
        intent.setClassName(this, LOGIN_ACTIVITY);
        startActivity(intent);
        exit();
    }

    @Override
    public void onClickLeftIcon() {
        // The left icon acts as a back button. The three other title-bar handlers are empty, so a
        // subclass overrides only the ones it uses.
        finish();
    }

    @Override
    public void onClickLeftText() {

    }

    @Override
    public void onClickRightIcon() {

    }

    @Override
    public void onClickRightText() {

    }
}
