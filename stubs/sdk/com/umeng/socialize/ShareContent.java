// Stand-in for UMeng share SDK 6.x (com.umeng.socialize): what is shared.
package com.umeng.socialize;

import com.umeng.socialize.media.UMediaObject;

public class ShareContent {

    public String mText;
    public String subject;
    public UMediaObject mMedia;
}
