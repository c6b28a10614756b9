/*
 * Lists LocationItem places with a name, an optional address, and a check mark shown only on
 * checked items.
 */
package com.mividex.wanjuadmin.adapter;

import com.mividex.base.adapter.BaseQuickAdapter;
import com.mividex.base.adapter.BaseViewHolder;
import com.mividex.base.tools.EmptyUtils;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.item.LocationItem;

import java.util.List;

public class LocationAdapter extends BaseQuickAdapter<LocationItem, BaseViewHolder> {
    public LocationAdapter(int layoutResId, List<LocationItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocationItem item) {
        helper.setText(R.id.item_dialog_location_name, item.getName());
        String address = item.getAddress();
        helper.setText(R.id.item_dialog_location_address, address);
        // The address view is set both ways, so a recycled row that held an address hides it again
        // when the new item's address is empty.
        if (EmptyUtils.isEmpty(address))
        {
            helper.setVisible(R.id.item_dialog_location_address, false);
        }else{
            helper.setVisible(R.id.item_dialog_location_address, true);
        }
        helper.setVisible(R.id.item_dialog_location_checked,item.isChecked());
    }
}
