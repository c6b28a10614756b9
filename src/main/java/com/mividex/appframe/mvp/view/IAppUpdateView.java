/*
 * UI side of an app update: shows the prompt, then reacts to cancel, confirm, download progress,
 * success and failure.
 */
package com.mividex.appframe.mvp.view;

import com.mividex.appframe.widgets.views.AppUpdateDialog;

/**
 * 升级版本的UI操作类
 */
public interface IAppUpdateView{

    AppUpdateDialog showUpdateView(String title, String content, String cancel, String confirm);

    void onCancel();

    void onConfirm();

    void onProgress(int progress);

    void onSuccess();

    void onFailed();
}
