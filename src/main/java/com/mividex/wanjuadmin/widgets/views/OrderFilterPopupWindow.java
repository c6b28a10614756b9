/*
 * Drop-down popup that shows order filter options from a caller-supplied OrderFilterAdapter in a
 * vertical list separated by white one-pixel lines. The adapter is stored before initContentView
 * runs, because initView hands it to the RecyclerView. showPopupWindow then places the
 * wrap-content popup next to a given anchor view.
 */
package com.mividex.wanjuadmin.widgets.views;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mividex.base.adapter.recyclerdivider.RecyclerDivider;
import com.mividex.base.tools.DensityUtils;
import com.mividex.base.widgets.baseview.BasePopupWindow;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.adapter.OrderFilterAdapter;

/**
 * 订单过滤
 */

public class OrderFilterPopupWindow extends BasePopupWindow {
    private RecyclerView rvMenus;

    private OrderFilterAdapter mAdapter;

    public OrderFilterPopupWindow(Context context, OrderFilterAdapter adapter) {
        super(context);
        this.mAdapter = adapter;
        initContentView(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int putContentView() {
        return R.layout.popup_order_filter;
    }

    @Override
    public void setPopupWindowStyle() {

    }

    @Override
    public void initView(View view) {
        rvMenus = view.findViewById(R.id.popup_order_filter_menus);
        rvMenus.setLayoutManager(new LinearLayoutManager(view.getContext()));
        RecyclerDivider line = new RecyclerDivider(view.getContext(), LinearLayoutManager.VERTICAL, 1, Color.WHITE);
        rvMenus.addItemDecoration(line);
        rvMenus.setAdapter(mAdapter);
    }

    public void showPopupWindow(View view) {
        // Shifts the popup left by 50 dp converted to pixels and up by 20 raw pixels from the
        // anchor's bottom-left corner, where showAsDropDown would otherwise place it.
        int width = DensityUtils.dp2px(50);
        this.showAsDropDown(view, -width, -20);
    }

}
