/*
 * Checks Google Play services before the caller continues, returning true only when the
 * availability code is zero.
 */
package com.elrevan.whatsappnearby.activities.launcher;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.common.GooglePlayServicesUtil;

public class PlayServicesChecker {

    private static final String TAG = PlayServicesChecker.class.getCanonicalName();

    public static Boolean isPlayServicesAvailable(Activity activity) {
        int playServiceCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        // Any nonzero code returns false. A recoverable code shows the library's error dialog with
        // 9000 as the request code, and any other code finishes the activity.
        if (playServiceCode != 0) {
            if (GooglePlayServicesUtil.isUserRecoverableError(playServiceCode)) {
                GooglePlayServicesUtil.getErrorDialog(playServiceCode,
                        activity, 9000).show();
            } else {
                Log.i(TAG, "This device is not supported.");
                activity.finish();
            }
            return false;
        }
        return  true;
    }


}
