/*
 * A loading dialog with an optional tip line, shown with showLoading and hidden with close. The
 * one-argument constructor inflates the layout and finds the tip and container views. The themed
 * constructor does not do this, so customViewStyle must run before any setter or showLoading is
 * used on a dialog built that way.
 */
package com.mividex.appframe.widgets.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mividex.appframe.R;
import com.mividex.base.tools.EmptyUtils;
import com.mividex.base.widgets.baseview.BaseDialog;

public class LoadingDialog extends BaseDialog {

    private LinearLayout llLoadingLayout;

    private TextView tvTips;

    /**
     * Kept for the resource lookup in setTipsColor.
     */
    private Context mContext;

    public LoadingDialog(Context context) {
        super(context);
        mContext = context;
        customViewStyle(context);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    public void customViewStyle(Context context) {
        putContentView(context, R.layout.dialog_loading_layout);
        llLoadingLayout = (LinearLayout) findViewById(R.id.dialog_loading_layout);
        tvTips = (TextView) findViewById(R.id.dialog_loading_tv_tips);
        setTouch(false);
        setCancel(true);
    }

    /**
     * 为加载框设置加载原因
     * @param tips
     */
    public void setTips(String tips){
        // Empty tips hide the text view, so the dialog shows only its loading content.
        if(EmptyUtils.isEmpty(tips)){
            tvTips.setVisibility(View.GONE);
        }else {
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText(tips);
        }
    }
    public void setTipsSize(float size){
        tvTips.setTextSize(size);
    }

    /**
     * Takes a colour resource id, not a colour value, and resolves it through the stored context.
     */
    public void setTipsColor(int colorResId){
        tvTips.setTextColor(mContext.getResources().getColor(colorResId));
    }

    public void setLoadBackground(int resId){
        llLoadingLayout.setBackgroundResource(resId);
    }

    public void showLoading(String tips){
        setTips(tips);
        show();
    }

    /**
     * Dismisses only while the dialog is showing, so any close calls after the first do nothing.
     */
    public void close(){
        if(isShowing()){
            dismiss();
        }
    }
}
