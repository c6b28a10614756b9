// Stand-in for UMeng share SDK 6.x (com.umeng.socialize.media): an animated emoji by URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMEmoji extends UMediaObject {

    public UMEmoji(Context context, String emojiUrl) {
        super(emojiUrl);
    }
}
