// Stand-in for UMeng share SDK 6.x (com.umeng.socialize.handler): a platform's handler, bound to
// the activity that receives the platform's answers.
package com.umeng.socialize.handler;

import android.content.Context;

import com.umeng.socialize.PlatformConfig;

public class UMSSOHandler {

    protected Context mContext;
    protected PlatformConfig.Platform mConfig;

    public void onCreate(Context context, PlatformConfig.Platform config) {
        mContext = context;
        mConfig = config;
    }
}
