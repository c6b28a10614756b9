/*
 * Update operations: check for a new version through a request callback, and download to a local
 * path of type T.
 */
package com.mividex.appframe.mvp.biz;

import com.mividex.base.https.callback.DownloadCallback;
import com.mividex.base.https.callback.RequestCallback;

/**
 * 升级版本的相关业务
 */
public interface IAppUpdateBiz<T> {

    void checkUpdate(RequestCallback requestCallback);

    void update(T localPath, DownloadCallback downloadCallback);

}
