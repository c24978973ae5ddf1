/*
 * Date and time text helpers built on SimpleDateFormat and Calendar, using the device's default
 * time zone and locale. formatToday gives the day string AppLog uses to expire its file.
 * formatRelativeTime turns a millisecond timestamp into minutes or hours for the current day,
 * takes a separate branch for the previous day, and falls back to DateUtils otherwise.
 */
package com.dalnorix.component.core;

import android.annotation.SuppressLint;

import com.dalnorix.common.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 根据日期得到相应的格式
 *
 */
public class TimeFormatter {

    /**
     * 格式化当前时间
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatNow() {
        // SimpleDateFormat keeps mutable state, so a new one is created on each call and is never
        // shared between threads.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("");
        return sDateFormat.format(new Date());
    }

    /**
     * 格式化今天的日期
     *
     * @return 返回今天的日期，形式如yyyy-MM-dd
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatToday() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return sDateFormat.format(new Date());
    }

    /**
     * 得到相对时间（和当前时间比较）
     *
     * @param time 毫秒时间戳
     */
    public static String formatRelativeTime(Long time) {
        String relativeTime;
        Calendar now = Calendar.getInstance();
        Calendar create = Calendar.getInstance();
        create.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) == create.get(Calendar.YEAR)) {
            if (now.get(Calendar.DAY_OF_YEAR) == create.get(Calendar.DAY_OF_YEAR))// 今天（分钟，小时）
            {
                // Within the same clock hour this shows the minute difference, e.g. 14:20 to 14:35
                // gives "15"; zero or negative shows 刚刚.
                if (now.get(Calendar.HOUR_OF_DAY) == create.get(Calendar.HOUR_OF_DAY)) // 分钟
                {
                    int minute = now.get(Calendar.MINUTE)
                            - create.get(Calendar.MINUTE);
                    if (minute > 0)
                        relativeTime = minute + "";
                    else
                        relativeTime = "刚刚";
                } else {
                    // In a different hour of the same day this shows the difference of the hour
                    // fields alone, e.g. 13:50 to 14:05 gives "1".
                    int hour = now.get(Calendar.HOUR_OF_DAY)
                            - create.get(Calendar.HOUR_OF_DAY);
                    relativeTime = hour + "";
                }
            } else if ((now.get(Calendar.DAY_OF_YEAR) - create.get(Calendar.DAY_OF_YEAR)) == 1)// 昨天
            {
                // The previous day is only detected within the same calendar year; the last day of
                // one year viewed on the first day of the next falls to the year branch.
                relativeTime = "";
            } else {
                relativeTime = DateUtils.formatDate("", time);
            }
        } else {
            relativeTime = DateUtils.formatDate("", time);
        }
        return relativeTime;
    }

}
