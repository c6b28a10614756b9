/*
 * Supplies LoadMoreView with the default load-more layout resource and the ids of the loading,
 * load-failed and load-end views inside that layout.
 */
package com.mividex.base.adapter.loadmore;

import com.mividex.base.R;

/**
 * 默认的加载更多ItemView
 */
public final class DefaultLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.default_load_more_layout;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.default_load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.default_load_more_failed_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.default_load_more_end_view;
    }
}
