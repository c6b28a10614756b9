package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.DownloadCallback;
import com.mividex.base.https.callback.RequestCallback;

/**
 * 当前页面的描述：app升级业务接口
 */

public interface IAppUpdateBiz<T> {
    /**
     * 检查升级
     */
    void checkUpdate(RequestCallback callback);

    /**
     * 升级
     */
    void update(T updateInfo, DownloadCallback callback);
}
