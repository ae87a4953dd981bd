// Stand-in for the Facebook SDK 3 sign-in (not to be had here). Called members only.
package com.facebook;

import android.content.Context;

/**
 * Logs no app events.
 */
public class AppEventsLogger {
    public static void activateApp(Context context) {
    }

    public static void deactivateApp(Context context) {
    }
}
