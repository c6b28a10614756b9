/*
 * Centred confirmation dialog that shows a message with cancel and confirm buttons, both routed to
 * one caller-supplied click listener. The listener is stored before customViewStyle, because
 * setListener reads it there. The message is set afterwards, because tvContent is only found
 * during that setup.
 */
package com.mividex.wanjuadmin.widgets.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.mividex.base.widgets.baseview.BaseDialog;
import com.mividex.wanjuadmin.R;

/**
 * 提示弹窗
 */

public class TipsDialog extends BaseDialog {

    private TextView tvContent;
    private Button btnCancel, btnConfirm;

    private View.OnClickListener mListener;

    public TipsDialog(Context context, String content, View.OnClickListener listener) {
        super(context);
        this.mListener = listener;
        customViewStyle(context);

        setContent(content);
    }

    @Override
    public void customViewStyle(Context context) {
        Window window = putContentView(context, R.layout.dialog_tips);
        tvContent = window.findViewById(R.id.dialog_tips_content);
        btnCancel = window.findViewById(R.id.dialog_tips_cancel);
        btnConfirm = window.findViewById(R.id.dialog_tips_confirm);
        setCancel(true);
        setTouch(true);
        setListener();
        setParams(window, Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void setListener(){
        // With a null listener neither button gets a handler, so taps on them do nothing; a shared
        // listener must tell the two buttons apart by view id.
        if(mListener != null){
            btnCancel.setOnClickListener(mListener);
            btnConfirm.setOnClickListener(mListener);
        }
    }

    private void setContent(String content){
        tvContent.setText(content);
    }
}
