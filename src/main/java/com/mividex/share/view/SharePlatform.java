package com.mividex.share.view;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 可分享平台实体类
 */
public class SharePlatform {

    /**
     * Pairs a platform with the logo and name shown in the share panel.
     */
    private SHARE_MEDIA platfromCode;

    /**
     * Passed straight to setImageResource, so it must be a valid drawable resource id.
     */
    private int platfromLogo;

    private String platfromName;

    public SHARE_MEDIA getPlatfromCode() {
        return platfromCode;
    }

    public void setPlatfromCode(SHARE_MEDIA platfromCode) {
        this.platfromCode = platfromCode;
    }

    public int getPlatfromLogo() {
        return platfromLogo;
    }

    public void setPlatfromLogo(int platfromLogo) {
        this.platfromLogo = platfromLogo;
    }

    public String getPlatfromName() {
        return platfromName;
    }

    public void setPlatfromName(String platfromName) {
        this.platfromName = platfromName;
    }

    /**
     * Nothing is validated; null code or name values are stored as given.
     */
    public SharePlatform(SHARE_MEDIA platfromCode, int platfromLogo, String platfromName) {
        this.platfromCode = platfromCode;
        this.platfromLogo = platfromLogo;
        this.platfromName = platfromName;
    }

    @Override
    public String toString() {
        return "SharePlatform{" +
                "platfromCode=" + platfromCode +
                ", platfromLogo=" + platfromLogo +
                ", platfromName='" + platfromName + '\'' +
                '}';
    }
}
