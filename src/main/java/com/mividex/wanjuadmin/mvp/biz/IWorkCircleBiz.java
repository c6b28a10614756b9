/*
 * Declares the work-circle feed requests: the first page and later pages, deleting a post, liking
 * or unliking, deleting a comment, and posting a comment that may reply to another. Each result is
 * reported through a RequestCallback.
 */
package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.RequestCallback;

public interface IWorkCircleBiz {

    //获取职业圈
    void getWorkCircle(RequestCallback callback);

    //加载职业圈更多
    void loadMoreWorkCircle(int pageNumber, RequestCallback callback);

    //删除职业圈
    void deleteWorkCircle(long followAlbumId, RequestCallback callback);

    //点赞或者取消点赞职业圈
    void setWorkCircle(long followAlbumId, int type, RequestCallback callback);

    //删除评论
    void deleteComment(long followAlbumCommentId, RequestCallback callback);

    //评论职业圈
    void onComment(long followAlbumId, long replyFollowAlbumCommentId, String content, RequestCallback callback);

}
