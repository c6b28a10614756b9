/*
 * Holds one like on a work-circle post, which keeps only the liker's avatar; WorkCircleResult
 * lists them.
 */
package com.mividex.wanjuadmin.bean.results;

import java.io.Serializable;

/**
 * Description : 工作圈点赞返回
 */
public class PraiseResult implements Serializable {

    private String headImage;//点赞人头像

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }
}
