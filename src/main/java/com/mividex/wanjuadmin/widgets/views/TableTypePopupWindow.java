/*
 * Full-width drop-down popup listing table types from a caller-supplied TableTypeAdapter, with
 * grey dividers between rows. The adapter is assigned before initContentView, so that initView,
 * which attaches it to the list, finds it set. showPopupWindow then drops the popup below an
 * anchor view.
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
import com.mividex.wanjuadmin.adapter.TableTypeAdapter;

/**
 * 桌台类型
 */

public class TableTypePopupWindow extends BasePopupWindow {
    private RecyclerView rvMenus;

    private TableTypeAdapter mAdapter;

    public TableTypePopupWindow(Context context, TableTypeAdapter adapter) {
        super(context);
        this.mAdapter = adapter;
        initContentView(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int putContentView() {
        return R.layout.popup_table_type;
    }

    @Override
    public void setPopupWindowStyle() {

    }

    @Override
    public void initView(View view) {
        rvMenus = view.findViewById(R.id.popup_table_type_menus);
        rvMenus.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // Unlike the order filter list, the divider here is 1 dp converted to pixels, so it grows
        // thicker on denser screens.
        int size = DensityUtils.dp2px(1);
        RecyclerDivider line = new RecyclerDivider(view.getContext(), LinearLayoutManager.VERTICAL, size, Color.parseColor("#6d6d6d"));
        rvMenus.addItemDecoration(line);
        rvMenus.setAdapter(mAdapter);
    }

    public void showPopupWindow(View view) {
        // No horizontal shift; the popup rises 5 pixels, so it slightly overlaps the anchor's
        // bottom edge.
        this.showAsDropDown(view, 0, -5);
    }

}
