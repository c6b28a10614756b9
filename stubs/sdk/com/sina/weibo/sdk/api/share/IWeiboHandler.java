// Stand-in for Sina Weibo SDK 3.x (com.sina.weibo.sdk.api.share): receivers of Weibo's answers.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {

        void onResponse(BaseResponse response);
    }
}
