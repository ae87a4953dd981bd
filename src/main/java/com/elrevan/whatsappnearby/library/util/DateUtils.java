/*
 * Turns a slash-separated date string in month/day/year order into a java.util.Date.
 */
package com.elrevan.whatsappnearby.library.util;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * Example: "3/14/1990" becomes March 14, 1990; the time of day is kept from now. Fewer than
     * three parts or non-numeric parts throw, and the lenient Calendar rolls "13/1/2000" into
     * January 2001.
     */
    public static Date parseDate(String dob) {
        String[] elements = dob.split("/");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, Integer.parseInt(elements[2]));
        calendar.set(Calendar.MONTH, Integer.parseInt(elements[0]) - 1);
        calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(elements[1]));
        return calendar.getTime();
    }
}
