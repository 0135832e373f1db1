/*
 * Formats durations, second-based timestamps and countdown values as strings.
 */
package com.elrerel.library.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * 毫秒转为 分:秒, 如 95000 为 01:35
     */
    public static String durationToTime(long millis) {
        long seconds = millis / 1000;
        // Minutes are not wrapped into hours: 3,600,000 ms gives "60:00".
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 秒级时间戳按格式转为日期
     */
    public static String stampToDate(String stamp, String pattern) {
        // The stamp is in seconds and is scaled to milliseconds for Date.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(stamp) * 1000));
    }

    /**
     * 倒计时剩余的秒数(向上取整)
     */
    public static String getSecond(long millis) {
        // Adding 999 rounds up: 1001 ms gives "2" and exactly 1000 gives "1".
        return String.valueOf((millis + 999) / 1000);
    }
}
