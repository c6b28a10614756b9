/*
 * Presenter for the work-circle feed: it fetches the first page, loads later pages, deletes or
 * sets a post, deletes a comment and posts a comment, each through WorkCircleBizImp. Every request
 * has the same shape. A response with isSuccess true goes to the matching success callback. One
 * with isSuccess false is converted by the inherited onConvert and sent to the failure callback. A
 * transport failure from onFailed reaches that same failure callback. The presenter keeps no
 * paging or list state, so the caller must track which page to request next.
 */
package com.mividex.wanjuadmin.mvp.presenter;

import com.mividex.base.https.callback.RequestCallback;
import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.mvp.biz.IWorkCircleBiz;
import com.mividex.wanjuadmin.mvp.biz.WorkCircleBizImp;
import com.mividex.wanjuadmin.mvp.view.IWorkCircleView;

public class WorkCirclePresenter extends Presenter {
    private IWorkCircleView view;
    private IWorkCircleBiz biz;

    /**
     * The biz object is created here rather than passed in, so each presenter talks to its own
     * WorkCircleBizImp instance.
     */
    public WorkCirclePresenter(IWorkCircleView view) {
        this.view = view;
        biz = new WorkCircleBizImp();
    }

    /**
     * 获取工作圈
     */
    public void getWorkCircle() {
        // This request takes no page argument, unlike loadMoreWorkCircle, and reports to its own
        // pair of callbacks, so the view can tell a first load from a later page.
        biz.getWorkCircle(new RequestCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                super.onSuccess(result);
                if (result.isSuccess()) {
                    view.onGetWorkCircleSuccess(result);
                } else {
                    view.onGetWorkCircleFailed(onConvert(result));
                }
            }

            @Override
            public void onFailed(ResponseResult result) {
                super.onFailed(result);
                view.onGetWorkCircleFailed(result);
            }
        });
    }

    /**
     * 加载更多工作圈
     *
     * @param page int
     */
    public void loadMoreWorkCircle(int page) {
        // page is passed to the biz as is, with no range check or increment in this method.
        biz.loadMoreWorkCircle(page, new RequestCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                super.onSuccess(result);
                if (result.isSuccess()) {
                    view.onLoadMoreWorkCircleSuccess(result);
                } else {
                    view.onLoadMoreWorkCircleFailed(onConvert(result));
                }
            }

            @Override
            public void onFailed(ResponseResult result) {
                super.onFailed(result);
                view.onLoadMoreWorkCircleFailed(result);
            }
        });
    }

    /**
     * 删除朋友圈
     *
     * @param albumId 相册id
     */
    public void deleteWorkCircle(long albumId) {
        biz.deleteWorkCircle(albumId, new RequestCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                super.onSuccess(result);
                if (result.isSuccess()) {
                    view.onDeleteWorkCircleSuccess(result);
                } else {
                    view.onDeleteWorkCircleFailed(onConvert(result));
                }
            }

            @Override
            public void onFailed(ResponseResult result) {
                super.onFailed(result);
                view.onDeleteWorkCircleFailed(result);
            }
        });
    }

    /**
     * 设置朋友圈
     *
     * @param albumId 相册id
     * @param flag    类型
     */
    public void setWorkCircle(long albumId, int flag) {
        // flag is forwarded unchanged, and this method gives it no meaning of its own and does no
        // check on it.
        biz.setWorkCircle(albumId, flag, new RequestCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                super.onSuccess(result);
                if (result.isSuccess()) {
                    view.onSetWorkCircleSuccess(result);
                } else {
                    view.onSetWorkCircleFailed(onConvert(result));
                }
            }

            @Override
            public void onFailed(ResponseResult result) {
                super.onFailed(result);
                view.onSetWorkCircleFailed(result);
            }
        });
    }

    /**
     * 删除朋友圈评论
     *
     * @param commentId 评论id
     */
    public void deleteComment(long commentId) {
        biz.deleteComment(commentId, new RequestCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                super.onSuccess(result);
                if (result.isSuccess()) {
                    // Success has its own comment callback, but both failure routes here report
                    // through onDeleteWorkCircleFailed, the same method deleteWorkCircle uses.
                    view.onDeleteWorkCircleCommentSuccess(result);
                } else {
                    view.onDeleteWorkCircleFailed(onConvert(result));
                }
            }

            @Override
            public void onFailed(ResponseResult result) {
                super.onFailed(result);
                view.onDeleteWorkCircleFailed(result);
            }
        });
    }

    /**
     * 评论朋友圈
     *
     * @param albumId
     * @param replyCommentId
     * @param content
     */
    public void onComment(long albumId, long replyCommentId, String content) {
        // replyCommentId and content are sent as given, with no check here for an empty comment or
        // for any particular replyCommentId value.
        biz.onComment(albumId, replyCommentId, content, new RequestCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                super.onSuccess(result);
                if (result.isSuccess()) {
                    view.onCommentSuccess(result);
                } else {
                    view.onCommentFailed(onConvert(result));
                }
            }

            @Override
            public void onFailed(ResponseResult result) {
                super.onFailed(result);
                view.onCommentFailed(result);
            }
        });
    }
}
