/*
 * Checks for and downloads app updates: checkUpdate posts to the update endpoint with no
 * parameters, and update downloads the file at the result's file URL.
 */
package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.DownloadCallback;
import com.mividex.base.https.callback.RequestCallback;
import com.mividex.base.https.utils.DownloadFiles;
import com.mividex.base.https.utils.HttpsUtils;
import com.mividex.wanjuadmin.bean.results.AppUpdateResult;
import com.mividex.wanjuadmin.constants.ApiConstant;

/**
 * 当前页面的描述：app升级 业务类
 */

public class AppUpdateBizImp implements IAppUpdateBiz<AppUpdateResult> {
    @Override
    public void checkUpdate(RequestCallback callback) {
        String url = ApiConstant.APP_UPDATE;
        // Unlike the other requests, this one attaches no token.
        HttpsUtils.getInstance().post(url, callback);
    }

    @Override
    public void update(AppUpdateResult updateInfo, DownloadCallback callback) {
        // updateInfo must be non-null.
        DownloadFiles.getInstance().downloadFile(updateInfo.getFileUrl(), callback);
    }
}
