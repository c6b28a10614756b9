/*
 * Declares two profile requests: saving name, sex and introduction, and replacing the portrait by
 * an image URL.
 */
package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.RequestCallback;

public interface IUpdateUserInfoBiz {

    //保存用户详情
    void updateUserInfo(String name, int sex, String introduction, RequestCallback result);

    //更新用户头像
    void updatePortrait(String portraitUrl, RequestCallback result);

}
