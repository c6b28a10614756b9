// Stand-in for UMeng share SDK 6.x (com.umeng.socialize): a platform counts as installed when the
// package manager knows its app (com.tencent.mm for WEIXIN and WEIXIN_CIRCLE, com.sina.weibo for
// SINA).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.handler.SinaSsoHandler;
import com.umeng.socialize.handler.UMSSOHandler;

public class UMShareAPI {

    private static UMShareAPI sInstance;

    private SinaSsoHandler mSinaHandler;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    static String getPackageName(SHARE_MEDIA platform) {
        return platform == SHARE_MEDIA.SINA ? "com.sina.weibo" : "com.tencent.mm";
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(getPackageName(platform), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * ShareAction已在交给平台应用时回调结果，这里没有要处理的
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public UMSSOHandler getHandler(SHARE_MEDIA platform) {
        // Only SINA gets a handler in this stub, so WEIXIN and WEIXIN_CIRCLE give null, unlike
        // UMeng, which keeps a handler for each platform.
        if (platform != SHARE_MEDIA.SINA) {
            return null;
        }
        if (mSinaHandler == null) {
            mSinaHandler = new SinaSsoHandler();
        }
        return mSinaHandler;
    }

    public void release() {
        mSinaHandler = null;
    }
}
