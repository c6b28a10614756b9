/*
 * Turns SDK connection events into two abstract callbacks for subclasses. An account-removed error
 * is only logged. A login from another device calls otherDeviceLogin. Any other error checks the
 * network and passes 1 to disconnected when a network exists, or 2 when none is available.
 */
package com.mividex.im.interfaces;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.util.NetUtils;
import com.mividex.base.application.BaseApplication;
import com.mividex.base.tools.LogUtils;

/**
 * EaseIM连接监听
 */
public abstract class EaseIMConnectionListener implements EMConnectionListener {
    @Override
    public void onConnected() {
        LogUtils.e("/*     connected im server     */");
    }

    @Override
    public void onDisconnected(int error) {
        // No subclass callback is made for a removed account; it is only logged.
        if (error == EMError.USER_REMOVED) {
            LogUtils.e("/*     account remove     */");
        } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
            LogUtils.e("/*     account login other device     */");
            otherDeviceLogin();
        } else {
            // The error code is not used here, only network availability, to pick between reason 1
            // and 2.
            if (NetUtils.hasNetwork(BaseApplication.getInstance())) {
                //连接不到聊天服务器
                LogUtils.e("/*     disconnected im server     */");
                disconnected(1);
            } else {
                //当前网络不可用，请检查网络设置
                LogUtils.e("/*     network  is disabled     */");
                disconnected(2);
            }
        }
    }

    /**
     *
     * @param reason 1 表示连接失败，2 表示网络不可用
     */
    public abstract void disconnected(int reason);

    public abstract void otherDeviceLogin();
}
