/*
 * Formats a message timestamp relative to the device's current date in its default time zone,
 * picking one of four patterns.
 */
package com.netease.nim.uikit.im.extension;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 消息里的时间显示：今天只显示时分，昨天加“昨天”，今年显示月日，更早显示年月日。
 */
public class TimeUtil {

    public static String getTimeShowStringRecent(long milliseconds) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(milliseconds);
        Date date = new Date(milliseconds);
        String hm = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        if (sameDay(now, time)) {
            return hm;
        }
        // Yesterday is now minus one calendar day, which crosses year ends: on 1 January it is 31
        // December of the year before, so sameDay still matches. A future time in the current
        // year, e.g. tomorrow, falls through to the MM-dd form.
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(yesterday, time)) {
            return "昨天 " + hm;
        }
        if (now.get(Calendar.YEAR) == time.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
