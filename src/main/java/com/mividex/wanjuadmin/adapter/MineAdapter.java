/*
 * Shows MineItem menu rows with an icon, a name and a detail image, and toggles two separators by
 * matching the menu name against fixed strings. Each separator is set in both branches because
 * rows are recycled.
 */
package com.mividex.wanjuadmin.adapter;

import android.view.View;

import com.mividex.base.adapter.BaseQuickAdapter;
import com.mividex.base.adapter.BaseViewHolder;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.item.MineItem;

import java.util.List;

public class MineAdapter extends BaseQuickAdapter<MineItem, BaseViewHolder> {

    public MineAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineItem item) {
        //分割线
        View view = helper.getView(R.id.item_fragment_mine_diver);
        // The match is exact on the displayed name, so renaming this menu entry changes where the
        // divider appears.
        if (item.getMenuName().equals("我的订单")) {//只显示“我的订单”前面的diver
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }

        //隐藏每行最后一个菜单的线
        View line = helper.getView(R.id.item_fragment_mine_line);
        // The three named entries hide the line, and every other entry shows it.
        if (item.getMenuName().equals("我的相册") || item.getMenuName().equals("我的订单") || item.getMenuName().equals("设置")) {//相册、订单、设置的line隐藏
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        //设置菜单图标
        helper.setImageResource(R.id.item_fragment_mine_icon, item.getIconResId());
        //设置菜单名
        helper.setText(R.id.item_fragment_mine_name, item.getMenuName());
        helper.setImageResource(R.id.item_fragment_mine_detail, item.getDetailResId());
    }
}
