// Stand-in for Sina Weibo SDK 3.x (com.sina.weibo.sdk.api.share): hands the answer in an intent
// from Weibo to its receiver.
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

public interface IWeiboShareAPI {

    /**
     * @return 意图中是否带有微博的回应
     */
    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
