// Stand-in for UMeng share SDK 6.x (com.umeng.socialize): a platform's settings (no keys here).
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class PlatformConfig {

    public static Platform getPlatform(SHARE_MEDIA media) {
        return new Platform();
    }

    public static class Platform {
    }
}
