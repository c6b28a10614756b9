package com.mividex.wanjuadmin.adapter;

import com.mividex.base.adapter.BaseQuickAdapter;
import com.mividex.base.adapter.BaseViewHolder;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.bean.results.PraiseResult;

import java.util.List;

/**
 * Praise rows always use the dynamic-praise layout, so callers pass only the data.
 */
public class CirclePraiseAdapter extends BaseQuickAdapter<PraiseResult, BaseViewHolder> {
    public CirclePraiseAdapter(List<PraiseResult> data) {
        super(R.layout.item_activity_work_circle_dynamic_praise, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PraiseResult item) {

    }
}
