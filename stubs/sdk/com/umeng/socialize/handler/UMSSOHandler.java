// Stand-in for UMeng share SDK 6.x (com.umeng.socialize.handler): a platform's handler, bound to
// the activity that receives the platform's answers (nothing here reads the binding).
package com.umeng.socialize.handler;

import android.content.Context;

import com.umeng.socialize.PlatformConfig;

public class UMSSOHandler {

    public void onCreate(Context context, PlatformConfig.Platform config) {
    }
}
