/*
 * Shows SeatNameResult rows by writing each seat name into one text view; the caller supplies the
 * row layout, which must hold item_activity_change_table_type_name, the same id
 * ChangeTableTypeAdapter fills.
 */
package com.mividex.wanjuadmin.adapter;

import com.mividex.base.adapter.BaseQuickAdapter;
import com.mividex.base.adapter.BaseViewHolder;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.bean.results.SeatNameResult;

import java.util.List;

public class ChangeTableNameAdapter extends BaseQuickAdapter<SeatNameResult, BaseViewHolder> {
    public ChangeTableNameAdapter(int layoutResId, List<SeatNameResult> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SeatNameResult item) {
        helper.setText(R.id.item_activity_change_table_type_name,item.getSeatName());
    }
}
