package com.mividex.base.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * DateUtils 日期与字符串的转换
 */
public class DateUtils {

    /**
     * 毫秒值转换为日期字符串
     *
     * @param millis  毫秒值
     * @param pattern 格式，如 yyyy-MM-dd HH:mm:ss
     */
    public static String date2Str(long millis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(new Date(millis));
    }

    /**
     * 日期字符串转换为日期，格式不符时返回null
     *
     * @param date    日期字符串
     * @param pattern 格式，如 yyyy-MM-dd
     */
    public static Date str2Date(String date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        try {
            return format.parse(date);
        } catch (ParseException e) {
            LogUtils.e("Date parse failed: " + date);
            return null;
        }
    }
}
