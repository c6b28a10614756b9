package com.mividex.wanjuadmin.adapter;

import com.mividex.base.adapter.BaseQuickAdapter;
import com.mividex.base.adapter.BaseViewHolder;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.item.SettingItem;

import java.util.List;

/**
 * Setting rows: the name and, at the end, the row's icon (an arrow or the switch state).
 */
public class SettingAdapter extends BaseQuickAdapter<SettingItem, BaseViewHolder> {

    public SettingAdapter(int layoutResId, List<SettingItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettingItem item) {
        //设置名称
        helper.setText(R.id.item_activity_setting_name, item.getName());
        //设置图标
        helper.setImageResource(R.id.item_activity_setting_icon, item.getIconResId());
    }
}
