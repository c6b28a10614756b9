// Stand-in for UMeng share SDK 6.x (com.umeng.socialize.handler): the Sina Weibo handler. Nothing
// shares through Weibo's own SDK here (ShareAction reports its result when it hands the content
// to the app), so a Weibo answer is only logged.
package com.umeng.socialize.handler;

import android.content.Intent;
import android.util.Log;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;

public class SinaSsoHandler extends UMSSOHandler {

    private final IWeiboShareAPI mWeiboShareAPI = new IWeiboShareAPI() {
        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            if (intent == null || !intent.hasExtra(BaseResponse.EXTRA_ERRCODE)) {
                return false;
            }
            BaseResponse response = new BaseResponse();
            response.errCode = intent.getIntExtra(BaseResponse.EXTRA_ERRCODE, 0);
            response.errMsg = intent.getStringExtra(BaseResponse.EXTRA_ERRMSG);
            handler.onResponse(response);
            return true;
        }
    };

    public IWeiboShareAPI getmWeiboShareAPI() {
        return mWeiboShareAPI;
    }

    public void onResponse(BaseResponse response) {
        Log.i("SinaSsoHandler", "weibo response " + response.errCode + " " + response.errMsg);
    }
}
