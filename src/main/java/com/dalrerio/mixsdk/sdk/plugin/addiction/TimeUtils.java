/*
 * Calendar helpers on millisecond timestamps in the default zone: the hour of day, the weekday,
 * and comparisons of a day's start.
 */
package com.dalrerio.mixsdk.sdk.plugin.addiction;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Local time (default TimeZone). */
public class TimeUtils {
    private static Calendar at(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        return c;
    }

    public static String getNowTime() {
        // The CHINA locale only fixes the digits and format; the time zone is still the default.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** 22:00 - 08:00 */
    public static boolean isDeepNight(long ms) {
        int h = at(ms).get(Calendar.HOUR_OF_DAY);
        // For example, 22:30 and 07:59 count as night, and 08:00 does not.
        return h >= 22 || h < 8;
    }

    public static boolean isWeekend(long ms) {
        int d = at(ms).get(Calendar.DAY_OF_WEEK);
        return d == Calendar.SATURDAY || d == Calendar.SUNDAY;
    }

    public static long getCurrentTimeMillisWithFix() {
        // No correction is applied; this returns the system clock.
        return System.currentTimeMillis();
    }

    public static boolean isToday(long ms) {
        // True when both timestamps fall on the same local day, because their midnights are equal.
        return zero(ms) == getZeroTimeMillis();
    }

    /** Today 00:00. */
    public static long getZeroTimeMillis() {
        return zero(getCurrentTimeMillisWithFix());
    }

    private static long zero(long ms) {
        Calendar c = at(ms);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
