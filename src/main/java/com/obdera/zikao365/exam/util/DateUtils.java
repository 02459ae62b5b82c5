/*
 * Tests whether a timestamp in yyyy-MM-dd HH:mm:ss form falls on the current calendar day.
 */
package com.obdera.zikao365.exam.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * Returns false for null, empty or unparsable input. Otherwise the parsed date and now are
     * placed in default-time-zone Calendars, and their year, month and day of month are compared,
     * so the time of day never matters.
     */
    public static boolean isToday(final String dateString) {

        boolean today = false;

        if (dateString != null && !"".equals(dateString)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date now = new Date();
            Date date = null;
            try {
                date = sdf.parse(dateString);
            } catch (Exception e) {
                e.printStackTrace();
                return today;
            }

            Calendar calDateA = Calendar.getInstance();
            Calendar calDateB = Calendar.getInstance();
            calDateA.setTime(date);
            calDateB.setTime(now);

            today = calDateA.get(Calendar.YEAR) == calDateB.get(Calendar.YEAR)
                    && calDateA.get(Calendar.MONTH) == calDateB.get(Calendar.MONTH)
                    && calDateA.get(Calendar.DAY_OF_MONTH) == calDateB.get(Calendar.DAY_OF_MONTH);
        }
        return today;
    }
}
