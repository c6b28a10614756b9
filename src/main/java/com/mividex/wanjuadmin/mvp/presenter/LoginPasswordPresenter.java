/*
 * Logs a user in with the name and password read from an ILoginPasswordView, and stores the
 * returned user info on success. Input is checked locally first, and only a non-empty name and
 * password reach the biz. Every failure path shows a toast and calls onLoginFailed.
 */
package com.mividex.wanjuadmin.mvp.presenter;

import com.mividex.base.https.callback.RequestCallback;
import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.base.tools.EmptyUtils;
import com.mividex.base.tools.ToastUtils;
import com.mividex.wanjuadmin.bean.entities.UserInfoEntity;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.mvp.biz.ILoginPasswordBiz;
import com.mividex.wanjuadmin.mvp.biz.LoginPasswordBizImp;
import com.mividex.wanjuadmin.mvp.view.ILoginPasswordView;

public class LoginPasswordPresenter extends Presenter {
    private ILoginPasswordView view;
    private ILoginPasswordBiz biz;

    public LoginPasswordPresenter(ILoginPasswordView view) {
        this.view = view;
        biz = new LoginPasswordBizImp();
    }

    public void onLogin() {
        // The values are read at call time, so the view must hold the current input when onLogin
        // runs.
        String loginName = view.getLoginName();
        String password = view.getLoginPassword();
        if (EmptyUtils.isEmpty(loginName)) {
            ToastUtils.getInstance().showMsg("请输入账号");
            // null marks a local validation failure, so onLoginFailed must accept a null result.
            view.onLoginFailed(null);
        } else if (EmptyUtils.isEmpty(password)) {
            ToastUtils.getInstance().showMsg("请输入密码");
            view.onLoginFailed(null);
        } else {
            biz.login(loginName, password, new RequestCallback<BaseResult>() {
                @Override
                public void onSuccess(BaseResult result) {
                    super.onSuccess(result);
                    if (result.isSuccess()) {
                        // The data is saved and updateUserInfo runs before the view hears of
                        // success, so onLoginSuccess is called only after both return.
                        UserInfoEntity.getInstance().save(result.getDataObject());
                        UserInfoEntity.getInstance().updateUserInfo();
                        view.onLoginSuccess(result);
                    } else {
                        // Flagged failures toast getErrorMessage, while transport failures below
                        // toast getMessage.
                        ToastUtils.getInstance().showMsg(result.getErrorMessage());
                        view.onLoginFailed(onConvert(result));
                    }
                }

                @Override
                public void onFailed(ResponseResult result) {
                    super.onFailed(result);
                    ToastUtils.getInstance().showMsg(result.getMessage());
                    view.onLoginFailed(result);
                }
            });
        }
    }
}
