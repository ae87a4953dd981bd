/*
 * Finds a two-letter country code for the device, preferring the SIM's country and falling back to
 * the default locale's country.
 */
package com.elrevan.whatsappnearby.library.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class CountryUtils {

    public static String getCountryCode(Context applicationContext) {
        String country = ((TelephonyManager) applicationContext.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();
        String defaultCountry = Locale.getDefault().getCountry();

        // A null or empty SIM country, for example when no SIM is present, triggers the locale
        // fallback; the locale country itself may also be empty.
        if (country == null || country.equals("")) {
            country = defaultCountry;
        }
        return country;

    }
}
