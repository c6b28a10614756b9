/*
 * Binds each seat type to a row that shows only its name. The list comes in through the
 * constructor, and no selection state or click handling is kept here.
 */
package com.mividex.wanjuadmin.adapter;

import com.mividex.base.adapter.BaseQuickAdapter;
import com.mividex.base.adapter.BaseViewHolder;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.bean.results.CouponCodeResult;

import java.util.List;

/**
 * <p>桌名类型</p>
 */
public class TableTypeAdapter extends BaseQuickAdapter<CouponCodeResult.SeatTypesResult,BaseViewHolder>{

    public TableTypeAdapter(int layoutResId, List<CouponCodeResult.SeatTypesResult> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponCodeResult.SeatTypesResult item) {
        helper.setText(R.id.item_activity_coupon_table_type_name,item.getName());
    }
}
