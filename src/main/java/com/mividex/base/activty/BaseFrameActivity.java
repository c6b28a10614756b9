/*
 * Supplies no-op permission and dialog callbacks for subclasses to override, sends a dialog
 * confirm to openSystemAppSetting, and adds fullscreen and keep-screen-on window helpers.
 */
package com.mividex.base.activty;

import android.view.Window;
import android.view.WindowManager;

/**
 * <p/>
 * 描述： 框架的基础用于操作，如：全屏、常亮
 */

public abstract class BaseFrameActivity extends BaseActivity {

    @Override
    public void onPermissionSuccess(int requestCode) {

    }

    @Override
    public void onPermissionFailed(int requestCode) {

    }

    @Override
    public void onConfirm(int requestCode) {
        // Re-requests the permission if the system still allows asking; otherwise opens this app's
        // settings page.
        openSystemAppSetting(requestCode);
    }

    @Override
    public void onCancel(int requestCode) {

    }

    @Override
    public void onClose() {

    }

    /**
     * 设置全屏（需在setContentView之前调用）
     */
    public void setFullscreen() {
        // Must run before BaseActivity.onCreate calls setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager
                .LayoutParams.FLAG_FULLSCREEN);

    }

    /**
     * 保持常亮
     */
    public void keepAwaken() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
