/*
 * Checks mobile numbers: exactly 11 digits starting with 1. For example, 13812345678 passes,
 * +8613812345678 fails, and null gives false.
 */
package com.mividex.base.tools;

import java.util.regex.Pattern;

/**
 * RegularUtils 正则校验
 */
public class RegularUtils {

    /**
     * 简单手机号：1开头的11位数字
     */
    public static final String REGEX_MOBILE_SIMPLE = "^1\\d{10}$";

    public static boolean isMobileSimple(String mobile) {
        return mobile != null && Pattern.matches(REGEX_MOBILE_SIMPLE, mobile);
    }
}
