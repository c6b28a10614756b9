/*
 * Drives a phone-number login screen by reading input from the ILoginView, checking it locally,
 * calling ILoginBiz and reporting each outcome back to the view. onObtainCode and onLogin both
 * share checkLoginName, and onLogin also runs checkVerificationCode before any request goes out. A
 * successful login stores the returned data in the UserInfoEntity singleton. onUpdateLogin reuses
 * that stored id and uuid to log in again without the view.
 */
package com.mividex.wanjuadmin.mvp.presenter;

import com.mividex.base.https.callback.RequestCallback;
import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.base.tools.EmptyUtils;
import com.mividex.base.tools.RegularUtils;
import com.mividex.base.tools.ToastUtils;
import com.mividex.wanjuadmin.bean.entities.UserInfoEntity;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.mvp.biz.ILoginBiz;
import com.mividex.wanjuadmin.mvp.biz.LoginBizImp;
import com.mividex.wanjuadmin.mvp.view.ILoginView;

public class LoginPresenter extends Presenter {

    private ILoginBiz biz;
    private ILoginView view;

    /**
     * Leaves view null, so only onUpdateLogin, which never touches view, can be called on an
     * instance built this way.
     */
    public LoginPresenter() {
        this.biz = new LoginBizImp();
    }

    public LoginPresenter(ILoginView view) {
        this.view = view;
        this.biz = new LoginBizImp();
    }

    public void onObtainCode() {
        String loginName = view.getLoginName();
        // A rejected name has already shown a toast in checkLoginName, so the method returns
        // without calling the view.
        if (!checkLoginName(loginName)) return;
        biz.obtainCode(loginName, new RequestCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                super.onSuccess(baseResult);
                if (!baseResult.isSuccess()) {
                    // onConvert turns a rejected BaseResult into a ResponseResult, so the view
                    // gets the same type for a rejected result and a failed request.
                    view.onObtainCodeFailed(onConvert(baseResult));
                } else {
                    view.onObtainCodeSuccess(baseResult);
                }
            }

            @Override
            public void onFailed(ResponseResult result) {
                super.onFailed(result);
                view.onObtainCodeFailed(result);
            }
        });
    }

    public void onUpdateLogin() {
        long userId = UserInfoEntity.getInstance().getId();
        String uuid = UserInfoEntity.getInstance().getUuid();

        // With no stored id (zero or less) or an empty uuid, nothing is sent, and no callback
        // reports the skip.
        if (userId <= 0 || EmptyUtils.isEmpty(uuid)) return;

        biz.login(userId, uuid, new RequestCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                super.onSuccess(baseResult);
                // Only onSuccess is overridden, so a rejected result or a failed request leaves
                // the stored user info unchanged.
                if (baseResult.isSuccess()) {
                    UserInfoEntity.getInstance().save(baseResult.getDataObject());
                    UserInfoEntity.getInstance().updateUserInfo();
                }
            }
        });
    }

    public void onLogin() {
        String loginName = view.getLoginName();
        String code = view.getVerificationCode();
        // Evaluation short-circuits, so a bad name shows only the name toast and the code is not
        // checked. Both cases pass null to onLoginFailed.
        if (!checkLoginName(loginName) || !checkVerificationCode(code)) {
            view.onLoginFailed(null);
            return;
        }
        biz.login(loginName, code, new RequestCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                super.onSuccess(baseResult);
                if (baseResult.isSuccess()) {
                    String jsonStr = baseResult.getDataObject();
                    // The entity is updated from the returned data string before the view hears of
                    // the success.
                    UserInfoEntity.getInstance().save(jsonStr);
                    UserInfoEntity.getInstance().updateUserInfo();
                    UserInfoEntity.getInstance().getLoginInfo();
                    view.onLoginSuccess(baseResult);
                } else {
                    // The error message is shown here and is also passed on to the view.
                    ToastUtils.getInstance().showMsg(baseResult.getErrorMessage());
                    view.onLoginFailed(onConvert(baseResult));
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

    /**
     * Returns true only for a non-empty name that passes isMobileSimple. An empty name and a
     * malformed number each show their own toast.
     */
    public boolean checkLoginName(String loginName) {
        boolean flag = false;

        if (EmptyUtils.isEmpty(loginName)) {
            ToastUtils.getInstance().showMsg("请输入手机号");
        } else if (!RegularUtils.isMobileSimple(loginName)) {
            ToastUtils.getInstance().showMsg("手机号格式不正确");
        } else {
            flag = true;
        }

        return flag;
    }

    public boolean checkVerificationCode(String verificationCode) {
        boolean flag = false;

        if (EmptyUtils.isEmpty(verificationCode)) {
            ToastUtils.getInstance().showMsg("请输入验证码");
        } else if (verificationCode.length() != 6) {
            ToastUtils.getInstance().showMsg("验证码格式不正确");
        } else {
            flag = true;
        }

        return flag;
    }

}
