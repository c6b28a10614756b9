/*
 * Shows a prompt about a login on another device, with a title, a message and two buttons. The
 * constructor stores the caller's click listener. Then customViewStyle inflates the layout, finds
 * the views and wires both buttons to that one listener, so the listener must tell them apart by
 * the clicked view's id. show(...) fills all four texts through the setters before displaying the
 * dialog and returns the same instance for chaining.
 */
package com.mividex.appframe.widgets.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.mividex.appframe.R;
import com.mividex.base.tools.EmptyUtils;
import com.mividex.base.widgets.baseview.BaseDialog;

/**
 * 其他设备登录提示
 */
public class OtherDeviceLoginDialog extends BaseDialog {

    private View.OnClickListener mListener;
    private TextView tvTitle, tvContent;
    private Button btnCancel, btnConfirm;

    /**
     * The listener must be stored before customViewStyle runs, because setListener reads mListener
     * while wiring the buttons; a null listener leaves both buttons without a click handler.
     */
    public OtherDeviceLoginDialog(Context context, View.OnClickListener listener) {
        super(context);
        mListener = listener;
        customViewStyle(context);
    }

    @Override
    public void customViewStyle(Context context) {
        // initView must run after the layout is installed, since findViewById only resolves ids
        // from it, and setListener must run after initView so the buttons are not null.
        Window window = putContentView(context, R.layout.dialog_other_device_login_layout);
        initView();
        setCancel(false);
        setTouch(false);
        setParams(window, Gravity.CENTER, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setListener();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.dialog_other_device_login_title);
        tvContent = (TextView) findViewById(R.id.dialog_other_device_login_content);
        btnCancel = (Button) findViewById(R.id.dialog_other_device_login_cancel);
        btnConfirm = (Button) findViewById(R.id.dialog_other_device_login_confirm);
    }

    private void setListener() {
        btnCancel.setOnClickListener(mListener);
        btnConfirm.setOnClickListener(mListener);
    }

    /**
     * Any argument may be null or empty: the title and content are then hidden, the cancel button
     * is hidden, and the confirm button falls back to its default string.
     */
    public OtherDeviceLoginDialog show(String title, String content, String cancel, String confirm) {
        setTitleText(title);
        setContentText(content);
        setCancelText(cancel);
        setConfirmText(confirm);
        show();
        return this;
    }

    public void setTitleText(String title) {
        if (EmptyUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
    }

    public void setContentText(String content) {
        if (EmptyUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        }
    }

    /**
     * An empty label hides the cancel button but still resets its text to the default string; a
     * non-empty label makes it visible again, so a reused dialog can switch it on and off.
     */
    public void setCancelText(String cancel) {
        if (EmptyUtils.isEmpty(cancel)) {
            btnCancel.setVisibility(View.GONE);
            btnCancel.setText(getContext().getString(R.string.cancel));
        } else {
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setText(cancel);
        }
    }

    /**
     * Unlike cancel, the confirm button is never hidden here; an empty label only falls back to
     * the default confirm string.
     */
    public void setConfirmText(String confirm) {
        if (EmptyUtils.isEmpty(confirm)) {
            btnConfirm.setText(getContext().getString(R.string.confirm));
        } else {
            btnConfirm.setText(confirm);
        }
    }

}
