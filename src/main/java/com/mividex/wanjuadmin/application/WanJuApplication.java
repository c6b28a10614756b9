package com.mividex.wanjuadmin.application;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.webkit.WebView;

import com.mividex.appframe.base.FrameApplication;
import com.mividex.base.tools.LogUtils;
import com.mividex.wanjuadmin.im.EaseIMUtils;
import com.umeng.socialize.UMShareAPI;

/**
 * Description : 应用入口
 */
public class WanJuApplication extends FrameApplication {

    private static final String TAG = "WanJu";

    @Override
    public void init() {
        LogUtils.setLogConfig(TAG, 3, true);
        UMShareAPI.get(this);

        // 环信配置
        EaseIMUtils easeIM = new EaseIMUtils();
        easeIM.initEaseIM(this, !isInitSuccess(instance));

        // setWebContentsDebuggingEnabled exists only from API level 19, so the call is gated to
        // keep older devices from reaching a missing method; only a debuggable build opens the
        // WebViews to remote debugging.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

}
