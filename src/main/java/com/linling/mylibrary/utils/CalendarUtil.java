/*
 * Formats and parses date strings in the device time zone with the China locale. It produces
 * relative-time and countdown labels for the "yyyy-MM-dd HH:mm:ss" format.
 */
package com.linling.mylibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarUtil {

    public static final String STR_FOMATER_DATA_TIME = "yyyy-MM-dd HH:mm:ss";

    public static String getTimeString(Date d, String pattern) {
        // Builds a new SimpleDateFormat on each call, because that class is not thread-safe and so
        // cannot be shared.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(d);
    }

    public static String getNow2() {
        // Gives 14 digits with no separators.
        return getTimeString(new Date(), "yyyyMMddHHmmss");
    }

    /**
     * Null and unparseable input both give null, which callers treat as no time.
     */
    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(STR_FOMATER_DATA_TIME, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /** "刚刚", "N分钟前", "N小时前" (same day), "昨天", else "MM-dd"; "" when time is not "yyyy-MM-dd HH:mm:ss". */
    public static String friendly_time(String time) {
        Date d = parse(time);
        if (d == null) {
            return "";
        }
        // A time in the future makes sec negative and falls into "刚刚".
        long sec = (System.currentTimeMillis() - d.getTime()) / 1000;
        if (sec < 60) {
            return "刚刚";
        }
        if (sec < 3600) {
            // E.g. 150 seconds gives "2分钟前".
            return sec / 60 + "分钟前";
        }
        Calendar day = Calendar.getInstance();
        // day becomes today's local midnight.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // At least an hour old but from today: 5400 seconds gives "1小时前".
        if (!d.before(day.getTime())) {
            return sec / 3600 + "小时前";
        }
        // Moves to yesterday's midnight; at 01:30, a time of 23:00 the day before is 150 minutes
        // old and gives "昨天".
        day.add(Calendar.DAY_OF_MONTH, -1);
        if (!d.before(day.getTime())) {
            return "昨天";
        }
        // Anything older than yesterday is shown without the year.
        return getTimeString(d, "MM-dd");
    }

    /** Countdown to endTimeStr ("yyyy-MM-dd HH:mm:ss") as "剩余HH:mm:ss", "剩余00:00:00" once past. */
    public static String get_protect_time(String endTimeStr) {
        Date end = parse(endTimeStr);
        // A null or unparseable end gives 0, and an end already past is clamped to 0.
        long sec = end == null ? 0 : Math.max(0, (end.getTime() - System.currentTimeMillis()) / 1000);
        // Hours do not wrap at 24: 3725 seconds gives "剩余01:02:05" and 90000 gives "剩余25:00:00".
        return String.format(Locale.CHINA, "剩余%02d:%02d:%02d", sec / 3600, sec / 60 % 60, sec % 60);
    }
}
