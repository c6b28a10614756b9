/*
 * Presenter for editing the signed-in user's profile: it forwards nickname, gender and
 * introduction, or a new avatar value, to UpdateUserInfoBizImp and reports each result to the
 * IUpdateUserInfoView. A profile update the server accepts is first stored in the UserInfoEntity
 * singleton and only then announced to the view, while an avatar update touches no local state. In
 * both requests, a response with isSuccess false goes through onConvert and reaches the same
 * failure callback as a transport failure.
 */
package com.mividex.wanjuadmin.mvp.presenter;

import com.mividex.base.https.callback.RequestCallback;
import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.wanjuadmin.bean.entities.UserInfoEntity;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.mvp.biz.IUpdateUserInfoBiz;
import com.mividex.wanjuadmin.mvp.biz.UpdateUserInfoBizImp;
import com.mividex.wanjuadmin.mvp.view.IUpdateUserInfoView;

/**
 * @describe 编辑个人资料
 */
public class UpdateUserInfoPresenter extends Presenter {
    private IUpdateUserInfoView view;
    private IUpdateUserInfoBiz biz;

    public UpdateUserInfoPresenter(IUpdateUserInfoView view) {
        this.view = view;
        biz = new UpdateUserInfoBizImp();
    }

    /**
     * 修改用户资料
     *
     * @param userName     用户昵称
     * @param userGender   性别
     * @param introduction 简介
     */
    public void updateUserInfo(String userName, int userGender, String introduction) {
        biz.updateUserInfo(userName, userGender, introduction, new RequestCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                super.onSuccess(baseResult);
                if (baseResult.isSuccess()) {
                    // The returned data object is saved and updateUserInfo is called before the
                    // view is notified, so view code in onUpdateUserInfoSuccess that reads
                    // UserInfoEntity already sees the new values.
                    UserInfoEntity.getInstance().save(baseResult.getDataObject());
                    UserInfoEntity.getInstance().updateUserInfo();
                    view.onUpdateUserInfoSuccess(baseResult);
                } else {
                    view.onUpdateUserInfoFailed(onConvert(baseResult));
                }
            }

            @Override
            public void onFailed(ResponseResult result) {
                super.onFailed(result);
                view.onUpdateUserInfoFailed(result);
            }
        });
    }

    /**
     * 修改头像
     *
     * @param headImg 头像
     */
    public void updatePortrait(String headImg) {
        biz.updatePortrait(headImg, new RequestCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                super.onSuccess(baseResult);

                // Unlike updateUserInfo, nothing is written to UserInfoEntity here, so this call
                // leaves the cached profile unchanged.
                if (baseResult.isSuccess()) {
                    view.onUpdateHeadImgSuccess(baseResult);
                } else {
                    view.onUpdateHeadImgFailed(onConvert(baseResult));
                }
            }

            @Override
            public void onFailed(ResponseResult result) {
                super.onFailed(result);
                view.onUpdateHeadImgFailed(result);
            }
        });
    }
}
