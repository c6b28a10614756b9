/*
 * Lists seat names as selectable chips. The one selected seat is held as an id in mCheckSeatId.
 * convert paints the matching row with the pressed background and white text, and every other row
 * with the normal background and black text. setCheckSeatId only stores the id, so rows must be
 * rebound before the colours change.
 */
package com.mividex.wanjuadmin.adapter;

import android.widget.TextView;

import com.mividex.base.adapter.BaseQuickAdapter;
import com.mividex.base.adapter.BaseViewHolder;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.bean.results.CouponCodeResult;

import java.util.List;

/**
 * <p>桌位样式</p>
 */
public class TableNameAdapter extends BaseQuickAdapter<CouponCodeResult.SeatTypesResult.SeatsResult,BaseViewHolder>{

    /**
     * -1 is the no-selection value. It matches no row unless a seat id is -1.
     */
    private long mCheckSeatId = -1;

    public TableNameAdapter(int layoutResId, List<CouponCodeResult.SeatTypesResult.SeatsResult> data) {
        super(layoutResId, data);
    }

    public long getCheckSeatId() {
        return mCheckSeatId;
    }

    public void setCheckSeatId(long checkSeatId) {
        mCheckSeatId = checkSeatId;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponCodeResult.SeatTypesResult.SeatsResult item) {
        helper.setText(R.id.item_activity_coupon_table_name,item.getName());
        TextView name = helper.getView(R.id.item_activity_coupon_table_name);

        // Both branches set the background and the text colour, so a recycled chip never keeps the
        // highlight of its previous row.
        if(mCheckSeatId == item.getId()){
            name.setBackgroundResource(R.drawable.table_name_pressed);
            name.setTextColor(name.getResources().getColor(R.color.font_white_color));
        }else{
            name.setBackgroundResource(R.drawable.table_name_normal);
            name.setTextColor(name.getResources().getColor(R.color.font_black_color));
        }

    }
}
