/*
 * Bottom sheet dialog that lists locations from a caller-supplied LocationAdapter in a vertical
 * RecyclerView with thin divider lines. The constructor stores the adapter before building the
 * view, because initView attaches that adapter to the list. The dialog spans the full width, wraps
 * its height, and can be cancelled or dismissed by touch.
 */
package com.mividex.wanjuadmin.widgets.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.mividex.base.adapter.recyclerdivider.RecyclerDivider;
import com.mividex.base.widgets.baseview.BaseDialog;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.adapter.LocationAdapter;

/**
 * 位置弹框
 */

public class LocationDialog extends BaseDialog {

    private LocationAdapter mLocationAdapter;
    private RecyclerView rvLocationList;

    public LocationDialog(Context context, LocationAdapter adapter) {
        super(context);
        // Must be set before customViewStyle, since initView passes this adapter to setAdapter.
        this.mLocationAdapter = adapter;
        customViewStyle(context);
    }

    @Override
    public void customViewStyle(Context context) {
        Window window = putContentView(context, R.layout.dialog_location_layout);
        initView(context);
        setCancel(true);
        setTouch(true);
        setParams(window, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initView(Context context){
        rvLocationList = findViewById(R.id.dialog_location_list);
        rvLocationList.setLayoutManager(new LinearLayoutManager(context));
        // The divider thickness is the raw value 1, so it is one pixel rather than one dp,
        // coloured from the line_color resource.
        RecyclerDivider line = new RecyclerDivider(context, LinearLayoutManager.VERTICAL, 1, context.getResources().getColor(R.color.line_color));
        rvLocationList.addItemDecoration(line);
        rvLocationList.setAdapter(mLocationAdapter);
        mLocationAdapter.notifyDataSetChanged();
    }
}
