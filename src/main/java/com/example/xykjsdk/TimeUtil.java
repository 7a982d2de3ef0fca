/*
 * Converts between Unix time in seconds and text: getNowTimeStamp gives the current second count,
 * and TimeStamp2Date formats a seconds string.
 */
package com.example.xykjsdk;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    public static String getNowTimeStamp () {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    //timestamp to yyyy-MM-dd HH:mm:ss String
    public static String TimeStamp2Date(String timestampString, String formats) {
        String formatDate = TextUtils.isEmpty(formats)?"yyyy-MM-dd HH:mm:ss":formats;
        // Seconds become milliseconds for Date; a non-numeric string throws NumberFormatException
        // here.
        Long timestamp = Long.parseLong(timestampString) * 1000;
        String date = new SimpleDateFormat(formatDate, Locale.CHINA).format(new Date(timestamp));
        return date;
    }
}
