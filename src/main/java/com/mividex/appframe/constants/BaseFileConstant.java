/*
 * Names of the app's database and SharedPreferences files, plus keys used inside them. The
 * database file name is the project name with a .db3 extension.
 */
package com.mividex.appframe.constants;

/**
 * 文件操作常量
 */
public class BaseFileConstant {

    //===================数据库文件操作常量========================
    /**
     * 普通数据库文件
     */
    public static final String DATABASE_FILE_NAME_WANJU = BaseAppConstant.PROJECT_NAME + ".db3";
    //===================SharePreference文件操作常量========================
    /**
     * 验证登录用户SharePreferences
     */
    public static final String PREFERENCE_FILE_NAME_LOGIN_INFO = "login_info";

    public static final String PREFERENCE_FILE_NAME_IGNORE_VERSION_CODE = "ignore_version_code";

    public static final String PREFERENCE_FILE_NAME_APP_INFO = "app_info";

    public static final String PREFERENCE_FILE_NAME_SETTING_SOUND = "setting_sound";

    public static final String PREFERENCE_KEY_APP_INFO_DATABASE_VERSION = "database_version";

    /**
     * Same string as PREFERENCE_FILE_NAME_LOGIN_INFO, so this key and its preferences file share
     * one name.
     */
    public static final String PREFERENCE_KEY_LOGIN_INFO_KEY_USER_INFO = "login_info";

}
