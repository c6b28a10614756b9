/*
 * Shows a permission tips dialog with an optional title and message and two buttons that report
 * the caller's request code back through OnPermissionTipsDialogListener. It can be built on the
 * application context from BaseApplication or on a supplied context. Either way customViewStyle
 * inflates the layout, finds the views and wires the buttons. Each show call rewrites all texts
 * and shows the dialog only if it is not already showing, so repeated calls update an open dialog
 * in place.
 */
package com.mividex.appframe.widgets.views;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mividex.appframe.R;
import com.mividex.base.application.BaseApplication;
import com.mividex.base.tools.EmptyUtils;
import com.mividex.base.widgets.baseview.BaseDialog;
import com.mividex.base.widgets.interfaces.OnPermissionTipsDialogListener;

/**
 * 权限提示对话框，使用AppLication上下文的弹出提示框
 * 权限
 */
public class TipsPermissionDialog extends BaseDialog {

    private int mRequestCode;
    private Context mContext;
    private LinearLayout llLayout, llGroup;//title+button,button
    private TextView tvTitle, tvContent;
    private Button btnCancel, btnConfirm;
    private OnPermissionTipsDialogListener mPermissionTipsListener;

    /**
     * Uses the application context for both the base dialog and the layout, which leaves mContext
     * null.
     */
    public TipsPermissionDialog(int requestCode,
            OnPermissionTipsDialogListener permissionTipsListener) {
        super(BaseApplication.getInstance().getApplicationContext());
        mRequestCode = requestCode;
        mPermissionTipsListener = permissionTipsListener;
        customViewStyle(BaseApplication.getInstance().getApplicationContext());
    }

    public TipsPermissionDialog(Context context, int requestCode,
            OnPermissionTipsDialogListener permissionTipsListener) {
        super(context);
        mContext = context;
        mRequestCode = requestCode;
        mPermissionTipsListener = permissionTipsListener;
        customViewStyle(context);
    }

    @Override
    public void customViewStyle(Context context) {
        // The view lookups must follow putContentView, and setListener needs btnCancel and
        // btnConfirm to be found already.
        putContentView(context, R.layout.dialog_permission_tips_layout);
        llLayout = (LinearLayout) findViewById(R.id.dialog_permission_tips_layout);
        llGroup = (LinearLayout) findViewById(R.id.dialog_permission_tips_button_group);
        tvTitle = (TextView) findViewById(R.id.dialog_permission_tips_title);
        tvContent = (TextView) findViewById(R.id.dialog_permission_tips_content);
        btnCancel = (Button) findViewById(R.id.dialog_permission_tips_cancel);
        btnConfirm = (Button) findViewById(R.id.dialog_permission_tips_confirm);
        setTouch(false);
        setCancel(false);
        setListener();
    }

    public BaseDialog show(String title, String content) {
        // The empty button labels make the setters fall back to the default cancel and setting
        // strings.
        return show(title, content, "", "");
    }

    public BaseDialog show(String title, String content, String cancel, String confirm) {
        setTitle(title);
        setContent(content);
        setCancelText(cancel);
        setConfirmText(confirm);
        // The guard stops a second call from showing an open dialog again; the texts above are
        // still replaced.
        if (!isShowing()) {
            show();
        }
        return this;
    }

    private void setListener() {

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before any callback. Each button reports the stored
                // request code through its own callback and then calls onClose, which fires after
                // both cancel and confirm; without a listener the click only dismisses.
                dismiss();
                if (mPermissionTipsListener != null) {
                    mPermissionTipsListener.onCancel(mRequestCode);
                    mPermissionTipsListener.onClose();
                }
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mPermissionTipsListener != null) {
                    mPermissionTipsListener.onConfirm(mRequestCode);
                    mPermissionTipsListener.onClose();
                }
            }
        });
    }

    public void setTitle(String title) {
        if (EmptyUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
    }

    public void setContent(String content) {
        if (EmptyUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        }
    }

    public void setCancelText(String cancel) {
        // The cancel button is never hidden here; an empty label falls back to the default cancel
        // string.
        cancel = EmptyUtils.isEmpty(cancel) ? getContext().getString(R.string.cancel) : cancel;
        btnCancel.setText(cancel);
    }

    public void setConfirmText(String confirm) {
        // The confirm button's default label is the setting string, not a confirm string.
        confirm = EmptyUtils.isEmpty(confirm) ? getContext().getString(R.string.setting) : confirm;
        btnConfirm.setText(confirm);
    }

}
