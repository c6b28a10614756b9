/*
 * Presenter for the settings screen: onLogout sends a logout request through SettingBizImp and
 * routes the result to the ISettingView, while clearCache clears the image cache directly with no
 * request involved.
 */
package com.mividex.wanjuadmin.mvp.presenter;

import android.content.Context;

import com.mividex.base.https.callback.RequestCallback;
import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.base.image.ImageLoader;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.mvp.biz.ISettingBiz;
import com.mividex.wanjuadmin.mvp.biz.SettingBizImp;
import com.mividex.wanjuadmin.mvp.view.ISettingView;

/**
 * @describe 设置相关操作
 */
public class SettingPresenter extends Presenter {
    private ISettingView view;
    private ISettingBiz biz;

    public SettingPresenter(ISettingView view) {
        this.view = view;
        biz = new SettingBizImp();
    }

    /**
     * 退出登录
     */
    public void onLogout() {
        biz.logout(new RequestCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                super.onSuccess(baseResult);
                // A response that arrives but reports isSuccess false is first passed through the
                // inherited onConvert, so the view learns of it through the same onLogoutFailed
                // callback as a transport error from onFailed.
                if (baseResult.isSuccess()) view.onLogoutSuccess(baseResult);
                else view.onLogoutFailed(onConvert(baseResult));
            }

            @Override
            public void onFailed(ResponseResult result) {
                super.onFailed(result);
                view.onLogoutFailed(result);
            }
        });
    }

    /**
     * 清除缓存
     *
     * @param context
     */
    public void clearCache(Context context) {
        // No view callback follows, so the whole operation is whatever ImageLoader.clearAllCache
        // does with the given context.
        ImageLoader.clearAllCache(context);
    }
}
