/*
 * A centred, non-cancellable dialog that asks the user to update and then shows download progress.
 * The constructor inflates the layout and looks up every view, so all setters work right after
 * construction. showUpdateView fills the texts and shows the dialog. Callers then drive onConfirm
 * and onProgress, followed by onSuccess or onFailed. Both buttons report to the single listener
 * given to setListener, which has to tell cancel from confirm by the clicked view.
 */
package com.mividex.appframe.widgets.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mividex.appframe.R;
import com.mividex.appframe.mvp.view.IAppUpdateView;
import com.mividex.base.tools.EmptyUtils;
import com.mividex.base.widgets.baseview.BaseDialog;

public class AppUpdateDialog extends BaseDialog implements IAppUpdateView {

    private Button btnCancel, btnConfirm;
    private ProgressBar pbProgress;
    private TextView tvTitle, tvContent, tvPercent;
    /**
     * Stored only so getListener can return it; both buttons share this one listener.
     */
    private View.OnClickListener mListener;

    public View.OnClickListener getListener() {
        return mListener;
    }

    public AppUpdateDialog(Context context) {
        super(context);
        customViewStyle(context);
    }

    @Override
    public void customViewStyle(Context context) {
        Window window = putContentView(context, R.layout.dialog_app_update_layout);
        initView();
        setCancel(false);
        setTouch(false);
        setParams(window, Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.dialog_app_update_title);
        tvContent = (TextView) findViewById(R.id.dialog_app_update_content);
        tvPercent = (TextView) findViewById(R.id.dialog_app_update_percent);
        pbProgress = (ProgressBar) findViewById(R.id.dialog_app_update_progress);
        btnCancel = (Button) findViewById(R.id.dialog_app_update_cancel);
        btnConfirm = (Button) findViewById(R.id.dialog_app_update_confirm);
    }

    /**
     * Replaces any earlier listener on both buttons. The listener can tell them apart by the ids
     * dialog_app_update_cancel and dialog_app_update_confirm.
     */
    public void setListener(View.OnClickListener listener) {
        mListener = listener;
        btnCancel.setOnClickListener(listener);
        btnConfirm.setOnClickListener(listener);
    }

    /**
     * An empty title or content hides that view, and empty button labels fall back to the cancel
     * and confirm string resources. Returns this so the caller can keep the dialog and push
     * progress to it later.
     */
    public AppUpdateDialog show(String title, String content, String cancel, String confirm) {
        setTitleText(title);
        setContentText(content);
        setCancelText(cancel);
        setConfirmText(confirm);
        show();
        return this;
    }

    @Override
    public AppUpdateDialog showUpdateView(String title, String content, String cancel, String confirm) {
        return show(title, content, cancel, confirm);
    }

    @Override
    public void onCancel() {
        dismiss();
    }

    @Override
    public void onConfirm() {
        // Disables both buttons so that a second confirm or a cancel cannot interrupt the running
        // update; onFailed turns them back on.
        tvContent.setText("正在升级…");
        btnCancel.setEnabled(false);
        btnConfirm.setEnabled(false);
    }

    @Override
    public void onProgress(int progress) {
        // The label treats progress as a percentage: 42 sets the bar to 42 and the text to 42%. So
        // the value is expected to run from 0 to 100.
        pbProgress.setProgress(progress);
        tvPercent.setText(progress + "%");
    }

    @Override
    public void onSuccess() {
        dismiss();
    }

    @Override
    public void onFailed() {
        // Leaves the dialog open with both buttons enabled again, so the user can retry or cancel.
        tvContent.setText("升级失败，请重试！");
        btnCancel.setEnabled(true);
        btnConfirm.setEnabled(true);
    }

    public void setTitleText(String title) {
        // An empty title uses GONE, which removes the view from the layout rather than leaving a
        // blank gap.
        if(EmptyUtils.isEmpty(title)){
            tvTitle.setVisibility(View.GONE);
        }else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
    }

    public void setContentText(String content) {
        if(EmptyUtils.isEmpty(content)){
            tvContent.setVisibility(View.GONE);
        }else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        }
    }

    public void setCancelText(String cancel) {
        if(EmptyUtils.isEmpty(cancel)){
            // No label was given, so the localized cancel string is used.
            btnCancel.setText(getContext().getString(R.string.cancel));
        }else {
            btnCancel.setText(cancel);
        }
    }

    public void setConfirmText(String confirm) {
        if(EmptyUtils.isEmpty(confirm)){
            btnConfirm.setText(getContext().getString(R.string.confirm));
        }else {
            btnConfirm.setText(confirm);
        }
    }
}
