// Stand-in for AVChatKit's TimeUtil. getNowDateTime gives today's date as yyyy.MM.dd, the format the
// app's charts show their server dates in (server "-" separators are turned into ".").
package com.netease.nim.avchatkit.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtil {
    private TimeUtil() {
    }

    public static String getNowDateTime() {
        return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date());
    }
}
