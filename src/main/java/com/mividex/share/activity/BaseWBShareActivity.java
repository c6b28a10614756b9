/*
 * Activity that receives Sina Weibo share responses. It takes the Sina handler from the Umeng
 * share API, binds it to itself with the Sina platform config, and passes the launching intent to
 * the Weibo share API. It closes once onResponse forwards the result to the handler.
 */
package com.mividex.share.activity;

import android.content.Intent;
import android.os.Bundle;

import com.mividex.base.activty.BaseFrameActivity;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.handler.SinaSsoHandler;

/**
 * 新浪微博分享入口Activity基类
 */
public class BaseWBShareActivity extends BaseFrameActivity implements IWeiboHandler.Response {

    /**
     * Set in putContentView and again in onNewIntent. handleIntent uses it without a null check,
     * so it must be set first.
     */
    protected SinaSsoHandler sinaSsoHandler = null;

    @Override
    public int putContentView() {
        UMShareAPI mShareAPI = UMShareAPI.get(getApplicationContext());
        sinaSsoHandler = (SinaSsoHandler) mShareAPI.getHandler(SHARE_MEDIA.SINA);
        // The handler is bound with onCreate before handleIntent reaches its Weibo share API.
        sinaSsoHandler.onCreate(this, PlatformConfig.getPlatform(SHARE_MEDIA.SINA));
        if (getIntent() != null) {
            handleIntent(getIntent());
        }
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    public void setIntoAnimation() {

    }

    @Override
    public void setOutAnimation() {

    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        if (null != sinaSsoHandler) {
            sinaSsoHandler.onResponse(baseResponse);
        }
        // The activity finishes whether or not a handler received the response.
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent. The handler is then fetched
        // and bound again before the new intent is handled, repeating the putContentView steps.
        setIntent(intent);
        UMShareAPI mShareAPI = UMShareAPI.get(getApplicationContext());
        sinaSsoHandler = (SinaSsoHandler) mShareAPI.getHandler(SHARE_MEDIA.SINA);
        sinaSsoHandler.onCreate(this, PlatformConfig.getPlatform(SHARE_MEDIA.SINA));
        handleIntent(intent);
    }

    public void handleIntent(Intent intent) {
        // Passes this activity as the IWeiboHandler.Response, so the result arrives in onResponse.
        sinaSsoHandler.getmWeiboShareAPI().handleWeiboResponse(intent, this);
    }
}
