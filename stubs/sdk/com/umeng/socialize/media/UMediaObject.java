// Stand-in for UMeng share SDK 6.x (com.umeng.socialize.media): what the media to share have in
// common: an address, a title, a description and a thumbnail.
package com.umeng.socialize.media;

public abstract class UMediaObject {

    protected String mUrl;
    private String mTitle;
    private String mDescription;
    private UMImage mThumb;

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

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }
}
