/*
 * One entry of the share menu: the Umeng platform to share to, a logo used as an image resource
 * and the label shown with it. All three come from the constructor and can be replaced through
 * setters.
 */
package com.mividex.share.view;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 可分享平台实体类
 */
public class SharePlatform {

    /**
     * The adapter shows only the logo and name; this code identifies which platform an entry
     * stands for.
     */
    private SHARE_MEDIA platformCode;

    /**
     * Used as a drawable resource id by SharePlatformAdapter.
     */
    private int platformLogo;

    private String platformName;

    public SHARE_MEDIA getPlatformCode() {
        return platformCode;
    }

    public void setPlatformCode(SHARE_MEDIA platformCode) {
        this.platformCode = platformCode;
    }

    public int getPlatformLogo() {
        return platformLogo;
    }

    public void setPlatformLogo(int platformLogo) {
        this.platformLogo = platformLogo;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public SharePlatform(SHARE_MEDIA platformCode, int platformLogo, String platformName) {
        this.platformCode = platformCode;
        this.platformLogo = platformLogo;
        this.platformName = platformName;
    }

    @Override
    public String toString() {
        return "SharePlatform{" +
                "platformCode=" + platformCode +
                ", platformLogo=" + platformLogo +
                ", platformName='" + platformName + '\'' +
                '}';
    }
}
