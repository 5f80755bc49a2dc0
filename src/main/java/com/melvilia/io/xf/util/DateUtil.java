package com.melvilia.io.xf.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the chat list shows them.
 */
public class DateUtil {

    /**
     * IM times come in seconds; values already in milliseconds are returned unchanged.
     */
    public static long timestampToMillisecond(long timestamp) {
        return timestamp < 100000000000L ? timestamp * 1000 : timestamp;
    }

    /**
     * "HH:mm" today, "昨天 HH:mm" yesterday, "M月d日 HH:mm" earlier this year, else
     * "yyyy年M月d日 HH:mm".
     */
    public static String getTimestampString(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        String pattern;
        if (yesterday.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "昨天 HH:mm";
        } else if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy年M月d日 HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "HH:mm";
        } else {
            pattern = "M月d日 HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
