/*
 * Handles IM connection events: a login from another device logs out of IM, clears the cached user
 * and posts SystemEvent code 3; disconnect error 1 triggers a fresh IM login.
 */
package com.mividex.wanjuadmin.im;

import com.mividex.appframe.entity.SystemEvent;
import com.mividex.base.tools.LogUtils;
import com.mividex.im.interfaces.EaseIMConnectionListener;
import com.mividex.wanjuadmin.bean.entities.UserInfoEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * 当前页面描述：环信连接监听
 */

public class EaseIMConnectionCallback extends EaseIMConnectionListener {
    @Override
    public void otherDeviceLogin() {
        new EaseIMUtils().easeIMLogout();
        UserInfoEntity.getInstance().clear();
        EventBus.getDefault().post(new SystemEvent(3, ""));
        LogUtils.e("otherDeviceLogin()");
    }

    @Override
    public void disconnected(int error) {
        switch (error) {
            case 1:
                // Only error 1 leads to a re-login; any other code is ignored.
                easeIMLogin();
                break;
            default:
                break;
        }
    }

    /**
     * 登录
     */
    public void easeIMLogin() {
        String username = UserInfoEntity.getInstance().getUuid();
        // The uuid serves as both the IM username and the password.
        String password = username;
        EaseIMUtils easeIMUtils = new EaseIMUtils();
        easeIMUtils.easeIMLogin(username, password);
    }
}
