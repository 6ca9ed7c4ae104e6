/*
 * Formats epoch milliseconds as date-time or date-only strings. A new SimpleDateFormat is built on
 * every call, since that class is not thread-safe. Locale.CHINA keeps the output fixed whatever
 * the device locale.
 */
package com.example.lib_network.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Millisecond time stamps as the strings the servers take, in the device's time zone.
 */
public class TimeFormatUtil {

    /**
     * e.g. "2024-03-05 08:30:00".
     */
    public static String getNormalTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /**
     * Date only, e.g. "2024-03-05".
     */
    public static String getNormalTime2(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }
}
