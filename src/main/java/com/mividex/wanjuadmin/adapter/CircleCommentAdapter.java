/*
 * Lists CommentResult entries in a RecyclerView with a fixed comment-row layout.
 */
package com.mividex.wanjuadmin.adapter;

import com.mividex.base.adapter.BaseQuickAdapter;
import com.mividex.base.adapter.BaseViewHolder;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.bean.results.CommentResult;

import java.util.List;

public class CircleCommentAdapter extends BaseQuickAdapter<CommentResult, BaseViewHolder> {
    public CircleCommentAdapter(List<CommentResult> data) {
        // The layout is fixed here, so callers pass only the data list and cannot choose another
        // row layout.
        super(R.layout.item_activity_work_circle_dynamic_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentResult item) {

    }
}
