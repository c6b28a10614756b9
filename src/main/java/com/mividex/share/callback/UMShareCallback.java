/*
 * Default share listener for getShareAction. Each callback logs the platform's display word with
 * the outcome. The success, error and cancel callbacks also show a toast, so the start of a share
 * is only logged.
 */
package com.mividex.share.callback;

import com.mividex.base.tools.LogUtils;
import com.mividex.base.tools.ToastUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * UMShareListener回调
 */

public class UMShareCallback implements UMShareListener{

    /**
     * 分享开始的回调
     *
     * @param platform 平台类型
     */
    @Override
    public void onStart(SHARE_MEDIA platform) {
        LogUtils.i(platform.toSnsPlatform().mShowWord + "分享……");
    }

    /**
     * 分享成功的回调
     *
     * @param platform 平台类型
     */
    @Override
    public void onResult(SHARE_MEDIA platform) {
        ToastUtils.getInstance().showMsg("分享成功");
        LogUtils.i(platform.toSnsPlatform().mShowWord + "分享成功");
    }

    /**
     * 分享失败的回调
     *
     * @param platform 平台类型
     * @param t 错误信息
     */
    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        ToastUtils.getInstance().showMsg("分享失败，"+t.getMessage());
        // The message from t is both shown to the user and logged at error level, while the other
        // outcomes log at info level.
        LogUtils.e(platform.toSnsPlatform().mShowWord + "分享失败，"+t.getMessage());
    }

    /**
     * 分享取消的回调
     *
     * @param platform 平台类型
     */
    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastUtils.getInstance().showMsg("取消分享");
        LogUtils.i(platform.toSnsPlatform().mShowWord + "取消分享");
    }

}
