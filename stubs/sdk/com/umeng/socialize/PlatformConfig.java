// Stand-in for UMeng share SDK 6.x (com.umeng.socialize): a platform's settings (no keys here).
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class PlatformConfig {

    public static Platform getPlatform(SHARE_MEDIA media) {
        return new Platform(media);
    }

    public static class Platform {

        private final SHARE_MEDIA media;

        public Platform(SHARE_MEDIA media) {
            this.media = media;
        }
    }
}
