/*
 * Bottom dialog listing share platforms. The constructor stores the activity, content and adapter,
 * then inflates the panel layout. It wires a grid of the adapter's items and a cancel button, and
 * sizes the window full width at the bottom.
 */
package com.mividex.share.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.mividex.base.widgets.baseview.BaseDialog;
import com.mividex.share.R;
import com.umeng.socialize.ShareContent;

/**
 * 分享弹出面板
 */
public class SharePlatformPanel extends BaseDialog {

    private RecyclerView rvPlatformList;

    private TextView tvCancel;

    private SharePlatformAdapter mAdapter;

    private Activity mContext;

    private ShareContent mShareContent;

    public SharePlatformPanel(Activity context, ShareContent sc, SharePlatformAdapter adapter) {
        super(context);
        mContext = context;
        mAdapter = adapter;
        mShareContent = sc;
        // Runs last, because initView reads the data size from mAdapter, which must already be
        // assigned.
        customViewStyle(context);
    }

    @Override
    public void customViewStyle(Context context) {
        Window window = putContentView(context, R.layout.custom_share_platform_panel_dialog);

        initView(context);

        setCancel(true);
        setTouch(true);
        // The window is full width and content height, pinned to the bottom, so its height grows
        // with the number of grid rows.
        setParams(window, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initView(final Context context) {
        rvPlatformList = (RecyclerView) findViewById(R.id.custom_share_platform_panel_list);
        tvCancel = (TextView) findViewById(R.id.custom_share_cancle);

        // The column count equals the item count for one to four items, so 3 platforms give 3
        // columns across the width. Five or more wrap into rows of 4, e.g. 6 give rows of 4 and 2.
        // An empty list also falls to the default of 4.
        int dataSize = mAdapter.getData().size();
        switch (dataSize) {
            case 1:
            case 2:
            case 3:
            case 4:
                rvPlatformList.setLayoutManager(new GridLayoutManager(context, dataSize));
                break;
            default:
                rvPlatformList.setLayoutManager(new GridLayoutManager(context, 4));
        }
        rvPlatformList.setAdapter(mAdapter);

        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel only dismisses the dialog and starts no share.
                dismiss();
            }
        });
    }

}
