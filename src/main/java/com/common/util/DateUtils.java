package com.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times from the server: full times as "yyyy-MM-dd HH:mm:ss", open-server times of day as "HH:mm".
 */
public class DateUtils {

    private static final String FULL_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DAY_TIME = "HH:mm";

    /**
     * A full time for display: "今天 HH:mm", "昨天 HH:mm", "MM-dd HH:mm" this year, else
     * "yyyy-MM-dd HH:mm". abbreviate leaves the time of day off the last two. A time that does not parse
     * is shown as it is.
     */
    public static String getTimeShowString(String time, boolean abbreviate) {
        Date date;
        try {
            date = new SimpleDateFormat(FULL_TIME, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return time;
        }
        Calendar target = Calendar.getInstance();
        target.setTime(date);
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        String pattern;
        if (isSameDay(target, today)) {
            pattern = "今天 " + DAY_TIME;
        } else if (isSameDay(target, yesterday)) {
            pattern = "昨天 " + DAY_TIME;
        } else if (target.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            pattern = abbreviate ? "MM-dd" : "MM-dd " + DAY_TIME;
        } else {
            pattern = abbreviate ? "yyyy-MM-dd" : "yyyy-MM-dd " + DAY_TIME;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * date cut to the minute, the precision of the open-server times.
     */
    public static Date getCompleteTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Whether the open-server time of day time ("HH:mm"), on current's day, is current or later.
     */
    public static boolean compareCurrentData(Date current, String time) throws ParseException {
        Calendar slot = Calendar.getInstance();
        slot.setTime(new SimpleDateFormat(DAY_TIME, Locale.getDefault()).parse(time));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(current);
        calendar.set(Calendar.HOUR_OF_DAY, slot.get(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, slot.get(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return !calendar.getTime().before(current);
    }
}
