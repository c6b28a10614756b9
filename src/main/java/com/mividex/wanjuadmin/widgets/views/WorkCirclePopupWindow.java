/*
 * Small menu popup with privacy and delete entries, both reporting to one caller-supplied click
 * listener and shown to the left of an anchor view. Both constructors store the listener before
 * initContentView, since initView wires it to the two text views. The second constructor also
 * labels the privacy entry afterwards, once tvPrivacy has been found.
 */
package com.mividex.wanjuadmin.widgets.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mividex.base.tools.DensityUtils;
import com.mividex.base.widgets.baseview.BasePopupWindow;
import com.mividex.wanjuadmin.R;

/**
 * 工作圈子菜单
 */

public class WorkCirclePopupWindow extends BasePopupWindow {
    private TextView tvPrivacy, tvDelete;

    private View.OnClickListener mClickListener;

    public WorkCirclePopupWindow(Context context, View.OnClickListener listener) {
        super(context);
        this.mClickListener = listener;
        initContentView(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public WorkCirclePopupWindow(Context context, String privacy, View.OnClickListener listener) {
        super(context);
        this.mClickListener = listener;
        initContentView(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setPrivacy(privacy);
    }

    @Override
    public int putContentView() {
        return R.layout.popup_work_circle_menu;
    }

    @Override
    public void setPopupWindowStyle() {

    }

    @Override
    public void initView(View view) {
        tvPrivacy = view.findViewById(R.id.popup_work_circle_privacy);
        tvDelete = view.findViewById(R.id.popup_work_circle_delete);
        if(mClickListener != null){
            tvPrivacy.setOnClickListener(mClickListener);
            tvDelete.setOnClickListener(mClickListener);
        }
    }

    public void showPopupWindow(View view) {
        // The offsets move the popup left past the anchor and up to the anchor's top. With a 40x40
        // px anchor and 60 dp = 180 px, x = -(40+180+2) = -222 and y = -(40+10) = -50, which puts
        // the popup's top 10 px above the anchor's.
        int width = view.getWidth() + DensityUtils.dp2px(60) + 2;
        int height = view.getHeight() + 10;
        this.showAsDropDown(view, -width, -height);
    }

    public void setPrivacy(String privacy){
        tvPrivacy.setText(privacy);
    }
}
