/*
 * Contract for paging, adding and deleting album images, each answered through a RequestCallback.
 */
package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.RequestCallback;

public interface IAlbumBiz {
    //获取我的相册
    void getAlbum(int pageNumber, int pageSize, RequestCallback callback);

    void addAlbum(String imgUrl, RequestCallback callback);

    void deleteAlbum(String ids, RequestCallback callback);
}
