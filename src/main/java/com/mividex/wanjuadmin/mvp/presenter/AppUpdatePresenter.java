/*
 * Checks the server for a newer app build, offers it in an AppUpdateDialog, downloads the APK on
 * confirmation and opens the system installer. The presenter is also the dialog's click listener.
 * checkVersion fills newAppInfo and shows the dialog, and onClick later reads that same field.
 * Download progress and results go back to the dialog through its IAppUpdateView side, and a
 * skipped version is kept in preferences for later checks.
 */
package com.mividex.wanjuadmin.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.mividex.appframe.entity.SystemEvent;
import com.mividex.appframe.mvp.view.IAppUpdateView;
import com.mividex.appframe.widgets.views.AppUpdateDialog;
import com.mividex.base.https.callback.DownloadCallback;
import com.mividex.base.https.callback.RequestCallback;
import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.base.tools.JsonUtils;
import com.mividex.base.tools.LogUtils;
import com.mividex.base.tools.PreferenceUtils;
import com.mividex.base.tools.SDCardUtils;
import com.mividex.base.tools.ToastUtils;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.application.WanJuApplication;
import com.mividex.wanjuadmin.bean.results.AppUpdateResult;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.mvp.biz.AppUpdateBizImp;
import com.mividex.wanjuadmin.mvp.biz.IAppUpdateBiz;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class AppUpdatePresenter extends Presenter implements View.OnClickListener {
    private static final String fileName = "app_info";
    private static final String ignore = "ignore_version_code";
    private IAppUpdateView view;
    private AppUpdateDialog updateDialog;
    /**
     * Set by each successful check, and may be null if parsing fails. The dialog is shown only
     * when it is non-null, which is what makes onClick's reads possible.
     */
    private AppUpdateResult newAppInfo;
    private Context context;
    private IAppUpdateBiz biz;

    public AppUpdatePresenter(Context context) {
        updateDialog = new AppUpdateDialog(context);
        updateDialog.setListener(this);
        view = updateDialog;
        this.context = context;
        biz = new AppUpdateBizImp();
    }

    /**
     * 检查版本
     */
    public void checkVersion() {
        biz.checkUpdate(new RequestCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                super.onSuccess(result);
                if (result.isSuccess()) {
                    newAppInfo = JsonUtils.fromJson(result.getDataObject(), AppUpdateResult.class);
                    if (newAppInfo != null) {
                        int newVersion = newAppInfo.getVersion();// 请求出来的新版本
                        // The dialog appears only if the server version is above both the
                        // installed versionCode and the stored ignored version. For example, with
                        // installed 12 and ignored 13, a server version of 13 shows nothing, while
                        // 14 shows the dialog.
                        if (newVersion > getAppVersionCode(WanJuApplication.getInstance())// APP中的版本
                                && newVersion > PreferenceUtils.getInt(fileName, ignore)) {// 已忽略的版本
                            // The force-update flag only picks the cancel label here: 忽略 (ignore)
                            // when it is 1, 退出 (exit) otherwise. onClick applies the matching
                            // action.
                            if (newAppInfo.getForceUpdate() == 1) {
                                updateDialog.show("App升级提示", "发现新本版是否升级？", "忽略", "升级");
                            } else {
                                updateDialog.show("App升级提示", "发现新本版是否升级？", "退出", "升级");
                            }
                        }
                    }
                }
            }
        });
    }

    private void downloadApp(final AppUpdateResult newAppInfo) {
        String savePath = SDCardUtils.getPublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/WanJuAdmin.apk";
        biz.update(newAppInfo, new DownloadCallback<File>(savePath) {
            @Override
            public void onProgress(long current, long total, boolean isloading) {
                // A point as the decimal mark whatever the locale, so parseFloat reads it back; no
                // length (total 0 or less) shows 0.
                DecimalFormat decimalFormat = new DecimalFormat(".00", DecimalFormatSymbols.getInstance(Locale.US));
                // For example, current 1234 of total 5000 gives 24.68, formatted as 24.68. Below
                // one percent the pattern yields text like .50, which parseFloat still reads.
                String progressStr = decimalFormat.format(total > 0 ? (((float) current) / total) * 100 : 0);
                float progress = Float.parseFloat(progressStr);
                // The int cast truncates, so 24.68 reports 24, and 100 is reached only when
                // current equals total.
                view.onProgress((int) progress);
            }

            @Override
            public void onSuccess(File file) {
                super.onSuccess(file);
                // The installer is launched only when the file is actually on disk; otherwise the
                // dialog is told the download failed.
                if (file.exists()) {
                    view.onSuccess();
                    autoInstallApp(file);
                } else {
                    view.onFailed();
                }
            }

            @Override
            public void onFailed(ResponseResult result) {
                super.onFailed(result);
                ToastUtils.getInstance().showMsg(result.getMessage());
                view.onFailed();
            }
        });
    }

    /**
     * 获得App的VersionCode
     */
    public static int getAppVersionCode(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(e);
            // A missing package reports version 1, so any server version above 1 still counts as
            // newer.
            return 1;
        }
        return packageInfo.versionCode;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_app_update_cancel://取消

                // This follows the label chosen in checkVersion. With flag 1, the version is
                // stored as ignored so later checks skip it. Otherwise a SystemEvent with code 1
                // is posted on the default EventBus.
                if (newAppInfo.getForceUpdate() == 1) {
                    // 忽略该版本
                    PreferenceUtils.putInt(fileName, ignore, newAppInfo.getVersion());
                } else {
                    EventBus.getDefault().post(new SystemEvent(1, ""));
                }
                this.view.onCancel();
                break;
            case R.id.dialog_app_update_confirm://确定
                // The download starts, using the info from the last check, before the dialog's
                // onConfirm runs.
                downloadApp(newAppInfo);
                this.view.onConfirm();
                break;
        }
    }

    /**
     * 弹出安装包安装界面
     */
    private void autoInstallApp(File file) {
        Intent intent = new Intent();
        // Android requires NEW_TASK when startActivity is called from a context that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
