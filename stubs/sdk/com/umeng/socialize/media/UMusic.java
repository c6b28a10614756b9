// Stand-in for UMeng share SDK 6.x (com.umeng.socialize.media): a piece of music; the target URL
// is the page that is shared.
package com.umeng.socialize.media;

public class UMusic extends UMediaObject {

    public UMusic(String musicUrl) {
        super(musicUrl);
    }

    public void setmTargetUrl(String targetUrl) {
        mUrl = targetUrl;
    }
}
