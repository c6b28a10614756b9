/*
 * Loads, adds and deletes album entries through an IAlbumBiz and reports each outcome to a
 * matching pair of IAlbumView callbacks. The three request methods share no state beyond the biz
 * and view set in the constructor, so they can be called in any order. Each callback uses the same
 * split. A reply flagged successful goes to the success method. A flagged failure goes through
 * onConvert to the failure method. A transport failure goes straight to the failure method.
 */
package com.mividex.wanjuadmin.mvp.presenter;

import com.mividex.base.https.callback.RequestCallback;
import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.mvp.biz.AlbumBizImp;
import com.mividex.wanjuadmin.mvp.biz.IAlbumBiz;
import com.mividex.wanjuadmin.mvp.view.IAlbumView;

public class AlbumPresenter extends Presenter {
    private IAlbumBiz biz;
    private IAlbumView view;

    public AlbumPresenter(IAlbumView view) {
        this.view = view;
        biz = new AlbumBizImp();
    }
    /**
     * page and pageSize are passed on unchanged, and no range check is made here, so paging limits
     * are left to the biz.
     */
    public void onGetMyAlbum(int page,int pageSize) {
        biz.getAlbum(page,pageSize,new RequestCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                super.onSuccess(result);
                if (result.isSuccess()) {
                    view.onGetAlbumSuccess(result);
                } else {
                    view.onGetAlbumFailed(onConvert(result));
                }
            }

            @Override
            public void onFailed(ResponseResult result) {
                super.onFailed(result);
                view.onGetAlbumFailed(result);
            }
        });
    }

    public void onAddMyAlbum(String imageUrl) {
        biz.addAlbum(imageUrl, new RequestCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                super.onSuccess(result);
                if (result.isSuccess()) {
                    view.onAddAlbumSuccess(result);
                } else {
                    view.onAddAlbumFailed(onConvert(result));
                }
            }

            @Override
            public void onFailed(ResponseResult result) {
                super.onFailed(result);
                view.onAddAlbumFailed(result);
            }
        });
    }

    /**
     * ids is handed on as one string exactly as the caller built it. Any list format inside it is
     * set by the caller.
     */
    public void onDeleteMyAlbum(String ids) {
        biz.deleteAlbum(ids, new RequestCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                super.onSuccess(result);
                if (result.isSuccess()) {
                    view.onDeleteAlbumSuccess(result);
                } else {
                    view.onDeleteAlbumFailed(onConvert(result));
                }
            }

            @Override
            public void onFailed(ResponseResult result) {
                super.onFailed(result);
                view.onDeleteAlbumFailed(result);
            }
        });
    }
}
