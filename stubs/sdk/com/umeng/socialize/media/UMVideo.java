// Stand-in for UMeng share SDK 6.x (com.umeng.socialize.media): a video link.
package com.umeng.socialize.media;

public class UMVideo extends UMediaObject {

    public UMVideo(String videoUrl) {
        super(videoUrl);
    }
}
