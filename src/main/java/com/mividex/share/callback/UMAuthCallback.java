package com.mividex.share.callback;

import com.mividex.base.tools.LogUtils;
import com.mividex.base.tools.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * UMAuthListener回调
 */

public class UMAuthCallback implements UMAuthListener{

    /**
     * @desc 授权开始的回调
     *
     * @param platform 平台名称
     */
    @Override
    public void onStart(SHARE_MEDIA platform) {
        // platform must be non-null, since its display word is read for the log line.
        LogUtils.i(platform.toSnsPlatform().mShowWord + "开始授权");
    }

    /**
     * @desc 授权成功的回调
     *
     * @param platform 平台名称
     * @param action 行为序号
     * @param data 用户资料返回
     */
    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        LogUtils.i(platform.toSnsPlatform().mShowWord + "授权成功");
    }

    /**
     * @desc 授权失败的回调
     *
     * @param platform 平台名称
     * @param action 行为序号
     * @param t 错误原因
     */
    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        // The error shows a toast and logs both the action number and the Throwable message. t
        // must be non-null; a null message prints as "null".
        ToastUtils.getInstance().showMsg("授权失败，错误码< "+action+" >: "+t.getMessage());
        LogUtils.i(platform.toSnsPlatform().mShowWord + "授权失败，错误码< "+action+" >: "+t.getMessage());
    }

    /**
     * @desc 授权取消的回调
     *
     * @param platform 平台名称
     * @param action 行为序号
     */
    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        ToastUtils.getInstance();
        ToastUtils.getInstance().showMsg("取消授权");
        LogUtils.i(platform.toSnsPlatform().mShowWord + "取消授权");
    }

}
