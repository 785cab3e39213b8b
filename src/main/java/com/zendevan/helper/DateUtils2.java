/*
 * Tells whether two Unix timestamps given in seconds fall on the same calendar day in the device's
 * default time zone.
 */
package com.zendevan.helper;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils2 {

    public static boolean isSameDay(long timeL1, long timeL2){
        try {
            DateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            // Seconds times 1000 gives milliseconds; in UTC, 86399 formats as 19700101 and 86400
            // as 19700102, so those two compare as different days.
            Date date1 = new Date(timeL1 * 1000L);
            String time1 = sdf.format(date1);
            Date date2 = new Date(timeL2 * 1000L);
            String time2 = sdf.format(date2);
            return !TextUtils.isEmpty(time1) && !TextUtils.isEmpty(time2) && TextUtils.equals(time1, time2);
        }catch (Exception ex){
            ex.printStackTrace();
            return false;
        }
    }
}
