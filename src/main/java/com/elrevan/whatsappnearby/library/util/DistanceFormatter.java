/*
 * Turns a distance in meters into a short display label: below one kilometer it gives a coarse
 * upper bound in 100 m steps, and from one kilometer up it gives a rounded kilometer value. The
 * overload that takes a UnitSystem delegates to the plain one.
 */
package com.elrevan.whatsappnearby.library.util;

import com.elrevan.whatsappnearby.library.domain.UnitSystem;

import java.text.DecimalFormat;

public class DistanceFormatter {

    /**
     * Every unit system gets the same metric label, because the switch changes nothing; a null
     * unitSystem throws NullPointerException when the switch runs.
     */
    public static String formatDistance(double distance, UnitSystem unitSystem) {
        // only the metric system is formatted
        switch(unitSystem) {
            case Metric:
                break;
        }
        return formatDistance(distance);
    }

    /**
     * Each check catches the smallest bound above the value, so 250 gives "< 300 m"; negative
     * values give "< 100 m".
     */
    public static String formatDistance(double distance) {
        if (distance < 100) {
            //distance in m
            return "< 100 m";
        }
        if (distance < 200) {
            return "< 200 m";
        }
        if (distance < 300) {
            return "< 300 m";
        }
        if (distance < 400) {
            return "< 400 m";
        }
        if (distance < 500) {
            return "< 500 m";
        }
        if (distance < 600) {
            return "< 600 m";
        }
        if (distance < 700) {
            return "< 700 m";
        }
        if (distance < 800) {
            return "< 800 m";
        }
        if (distance < 900) {
            return "< 900 m";
        }
        if (distance < 1000) {
            return "< 1 km";
        }
        // Only values of 1000 m or more reach this point. Examples: 1234 becomes 1.234 and prints
        // "1.2 km"; 12340 becomes 12.34 and prints "12 km". DecimalFormat uses the default
        // locale's decimal separator.
        distance /= 1000d;
        String formatString = "";
         if (distance >= 10d) {
             formatString = "# km";
         } else if (distance >= 1d) {
            formatString = "#.# km";
         } else {
            formatString = "#.## km";
         }
        DecimalFormat df = new DecimalFormat(formatString);
        return df.format(distance);
    }
}
