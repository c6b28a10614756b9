/*
 * Serializable holder for an update-check reply: an integer version, a force flag and the package
 * address. Each has a plain getter and setter with no validation, and unset fields stay 0 or null.
 */
package com.mividex.wanjuadmin.bean.results;

import java.io.Serializable;

/**
 * Description : 版本更新返回
 */
public class AppUpdateResult implements Serializable {

    private int version;//版本号，与versionCode比较
    private int forceUpdate;//1 强制更新
    private String fileUrl;//安装包地址

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
