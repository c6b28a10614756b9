// Stand-in for UMeng share SDK 6.x (com.umeng.socialize.media): a web link.
package com.umeng.socialize.media;

public class UMWeb extends UMediaObject {

    public UMWeb(String url) {
        super(url);
    }
}
