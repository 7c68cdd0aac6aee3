/*
 * Static helpers that compare, bound and label dates. They use the default Calendar, so every
 * result follows the device's time zone and locale calendar.
 */
package com.syritix.studentapp.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers for the calendars and the profile screens.
 */
public class DateUtils {
    /**
     * Index 0 is Sunday, which matches Calendar.DAY_OF_WEEK minus one.
     */
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static boolean isSameDay(Date a, Date b) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(a);
        Calendar cb = Calendar.getInstance();
        cb.setTime(b);
        // Year and day-of-year are compared together, because day-of-year alone would match the
        // same date in different years.
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    /** 00:00:00.000 of the date's day. */
    public static Date dayStart(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // HOUR_OF_DAY is the 24-hour field. Setting HOUR instead would leave an afternoon time at
        // 12:00.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** 23:59:59.999 of the date's day. */
    public static Date dayEnd(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        return c.getTime();
    }

    /** True when date lies in [begin, end): a slot starting where an order ends is not in it. */
    public static boolean between(Date date, Date begin, Date end) {
        return !date.before(begin) && date.before(end);
    }

    /** The label of a Calendar.DAY_OF_WEEK value (1 = Sunday), e.g. 周一. */
    public static String stringOfWeek(int dayOfWeek) {
        // Example: Calendar.MONDAY is 2, which gives index 1, 周一. The modulo maps 8 back to index
        // 0, 周日.
        return WEEK_DAYS[(dayOfWeek - 1) % 7];
    }

    public static boolean isWeekend(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int dow = c.get(Calendar.DAY_OF_WEEK);
        return dow == Calendar.SATURDAY || dow == Calendar.SUNDAY;
    }

    /** Full years from birthday until today. */
    public static int age(Date birthday) {
        Calendar born = Calendar.getInstance();
        born.setTime(birthday);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // The year difference is reduced by one while this year's birthday has not come yet.
        // Example: born on day 15 of a month and today is day 14 of the same month, so 14 whole
        // years become 13.
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /** A duration in seconds as minutes and seconds, e.g. 125 gives 2分5秒. */
    public static String timeLong(long seconds) {
        // Integer division with no hours split out: 59 gives 0分59秒, and 3600 gives 60分0秒.
        return seconds / 60 + "分" + seconds % 60 + "秒";
    }
}
