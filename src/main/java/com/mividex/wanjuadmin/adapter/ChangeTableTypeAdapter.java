/*
 * Shows SeatTypeResult rows by writing each type's name into one text view; the caller supplies
 * the row layout, which must hold item_activity_change_table_type_name, the same id
 * ChangeTableNameAdapter fills.
 */
package com.mividex.wanjuadmin.adapter;

import com.mividex.base.adapter.BaseQuickAdapter;
import com.mividex.base.adapter.BaseViewHolder;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.bean.results.SeatTypeResult;

import java.util.List;

public class ChangeTableTypeAdapter extends BaseQuickAdapter<SeatTypeResult, BaseViewHolder> {
    public ChangeTableTypeAdapter(int layoutResId, List<SeatTypeResult> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SeatTypeResult item) {
        helper.setText(R.id.item_activity_change_table_type_name,item.getName());
    }
}
