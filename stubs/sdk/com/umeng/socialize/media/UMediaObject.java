// Stand-in for UMeng share SDK 6.x (com.umeng.socialize.media): what the media to share have in
// common: an address, a title and a description (a thumbnail is accepted, not kept).
package com.umeng.socialize.media;

public abstract class UMediaObject {

    protected String mUrl;
    private String mTitle;
    private String mDescription;

    protected UMediaObject(String url) {
        mUrl = url;
    }

    public String toUrl() {
        return mUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    /**
     * 缩略图：交给平台应用的内容里没有缩略图，不保存
     */
    public void setThumb(UMImage thumb) {
    }
}
