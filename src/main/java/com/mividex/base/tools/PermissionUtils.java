/*
 * Maps the app's permission request codes to Android permission names and to explanation strings
 * loaded from resources, so one code stands for both the permission to request and the tip to
 * show. Both lookups use plain switch statements over the constants declared here.
 */
package com.mividex.base.tools;

import android.Manifest;

import com.mividex.base.R;
import com.mividex.base.application.BaseApplication;

/**
 * PermissionUtils 提供常用权限配置和requestCode
 */
public class PermissionUtils {

    /**
     * Codes run consecutively from 10000 and must stay distinct, since both switch statements
     * below match on them.
     */
    public static final int LOCATION_PERMISSION_CODE = 10000;
    public static final int STORAGE_PERMISSION_CODE = 10001;
    public static final int CAMERA_PERMISSION_CODE = 10002;
    public static final int CALL_PHONE_PERMISSION_CODE = 10003;
    public static final int READ_PHONE_STATE_PERMISSION_CODE = 10004;
    //读取手机内所有文件存储权限，当然包含同类文件管理的读取
    public static final int READ_EXTERNAL_STORAGE_PERMISSION_CODE = 10005;
    //写入手机内所有文件存储权限，当然包含同类文件管理的写入
    public static final int WRITE_EXTERNAL_STORAGE_PERMISSION_CODE = 10006;

    public static String getPermissionString(int requestCode) {
        // An unknown code matches no case and returns the empty string, so callers should check
        // for it before requesting.
        String permission = "";
        switch (requestCode) {
            case LOCATION_PERMISSION_CODE:
                permission = Manifest.permission.ACCESS_FINE_LOCATION;
                break;
            case STORAGE_PERMISSION_CODE:
                // STORAGE_PERMISSION_CODE and WRITE_EXTERNAL_STORAGE_PERMISSION_CODE both map to
                // the same write permission.
                permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                break;
            case CAMERA_PERMISSION_CODE:
                permission = Manifest.permission.CAMERA;
                break;
            case CALL_PHONE_PERMISSION_CODE:
                permission = Manifest.permission.CALL_PHONE;
                break;
            case READ_PHONE_STATE_PERMISSION_CODE:
                permission = Manifest.permission.READ_PHONE_STATE;
                break;
            case READ_EXTERNAL_STORAGE_PERMISSION_CODE:
                permission = Manifest.permission.READ_EXTERNAL_STORAGE;
                break;
            case WRITE_EXTERNAL_STORAGE_PERMISSION_CODE:
                permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                break;
        }
        return permission;
    }

    public static String getPermissionTips(int requestCode) {
        // Codes without a case here, STORAGE_PERMISSION_CODE among them, return the empty string.
        String tips = "";
        switch (requestCode) {
            case LOCATION_PERMISSION_CODE:
                // Strings resolve through the BaseApplication instance, so no activity context is
                // needed.
                tips = BaseApplication.getInstance().getString(R.string.location_permission_tips_content);
                break;
            case READ_EXTERNAL_STORAGE_PERMISSION_CODE:
            // Read and write storage codes share one storage tip.
            case WRITE_EXTERNAL_STORAGE_PERMISSION_CODE:
                tips = BaseApplication.getInstance().getString(R.string.storage_permission_tips_content);
                break;
            case CAMERA_PERMISSION_CODE:
                tips = BaseApplication.getInstance().getString(R.string.camera_permission_tips_content);
                break;
            case CALL_PHONE_PERMISSION_CODE:
                tips = BaseApplication.getInstance().getString(R.string.call_phone_permission_tips_content);
                break;
            case READ_PHONE_STATE_PERMISSION_CODE:
                tips = BaseApplication.getInstance().getString(R.string.read_phone_state_permission_tips_content);
                break;
        }
        return tips;
    }
}
