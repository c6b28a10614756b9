/*
 * Collects build and device details into labelled, human-readable strings once, when the object is
 * constructed. The constructor calls getAppInfo, which loads this package's PackageInfo and then
 * formats the app version, OS version, manufacturer, model and CPU ABI into fields that the
 * getters return unchanged. The two static helpers read the version code and version name straight
 * from the PackageManager without building an entity.
 */
package com.mividex.wanjuadmin.bean.entities;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.mividex.base.tools.LogUtils;

public class AppInfoEntity {

    private String app;
    private String os;
    private String vendor;
    private String model;
    private String cpuABI;
    private PackageInfo packageInfo;

    /**
     * All fields are filled here, so an instance is complete once it is constructed and is never
     * refreshed afterwards.
     */
    public AppInfoEntity(Context context) {
        getAppInfo(context);
    }

    public String getApp() {
        return app;
    }

    public String getOs() {
        return os;
    }

    public String getVendor() {
        return vendor;
    }

    public String getModel() {
        return model;
    }

    public String getCpuABI() {
        return cpuABI;
    }

    /**
     * Loads packageInfo with a double-checked lock on the class, then turns each field into a
     * "Label: value" string; app and os each hold two lines joined by \n, e.g. "App Version Name:
     * <name>\nApp Version Code: <code>".
     */
    private void getAppInfo(Context context) {
        if (packageInfo == null) {
            synchronized (AppInfoEntity.class) {
                if (packageInfo==null) {
                    packageInfo = getPackageInfo(context);
                }
            }
        }
        app = "App Version Name: " + packageInfo.versionName + "\n" + "App Version Code: " + packageInfo.versionCode;
        os = "Android OS Version Name: " + android.os.Build.VERSION.RELEASE + "\n" + "Android OS Version Code: " + android.os.Build.VERSION.SDK_INT;
        vendor = "Vendor: " + android.os.Build.MANUFACTURER;
        model = "Model: " + android.os.Build.MODEL;
        cpuABI = "CPU: " + android.os.Build.CPU_ABI;
    }

    /**
     * Asks the PackageManager for this app's own package with GET_ACTIVITIES, so the result also
     * lists its activities; on NameNotFoundException it prints the stack trace and returns null.
     */
    public PackageInfo getPackageInfo(Context context){
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }

    /**
     * 方法描述：getVersionCode方法, 获取已安装应用的版本码
     * @param  context 上下文对象.
     * @return int 版本码, 获取失败时为 -1.
     * @see AppInfoEntity
     */
    public static int getVersionCode(Context context){
        // The lookup asks for flag 0, which requests only the basic PackageInfo; -1 stays as the
        // result when the lookup throws.
        int verCode = -1;
        try {
            verCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LogUtils.e("Error Message:" + e.getMessage());
        }
        return verCode;
    }

    /**
     * 方法描述：getVersionName方法, 获取已安装应用的版本名
     * @param  context 上下文对象.
     * @return String 版本名.
     * @see AppInfoEntity
     */
    public static String getVersionName(Context context){
        // An empty string is returned when the lookup throws; on success the versionName is passed
        // through as it is.
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LogUtils.e("Error Message:" + e.getMessage());
        }
        return verName;
    }

    @Override
    public String toString() {
        return "AppInfo{" +
                "app='" + app + '\'' +
                ", os='" + os + '\'' +
                ", vendor='" + vendor + '\'' +
                ", model='" + model + '\'' +
                ", cpuABI='" + cpuABI + '\'' +
                '}';
    }
}
