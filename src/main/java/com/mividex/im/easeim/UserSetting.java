/*
 * Keeps the user's message sound choice as a boolean under setting_sound in the app_info
 * preferences. Reads return true when nothing has been saved yet.
 */
package com.mividex.im.easeim;

import com.mividex.base.tools.PreferenceUtils;

import java.io.Serializable;

/**
 * 保存用户的消息设置
 */
public class UserSetting implements Serializable {

    private static final String FILE_NAME = "app_info";

    private static final String VALUE_KEY = "setting_sound";

    /**
     * 保存用户设置
     *
     * @param sound
     */
    public static void saveUserSetting(boolean sound) {
        PreferenceUtils.putBoolean(FILE_NAME, VALUE_KEY, sound);
    }

    /**
     * 获取声音设置
     *
     * @return
     */
    public static boolean getSoundSetting() {
        // With no saved value the default true is returned, so sound starts enabled.
        return PreferenceUtils.getBoolean(FILE_NAME, VALUE_KEY, true);
    }

}
