// Stand-in for the device's Google Play services: a Robolectric shadow that reports them present.
// robolectric.properties applies it to every test and run.
package com.elrevan.whatsappnearby.host;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GooglePlayServicesUtil.class)
public class ShadowGooglePlayServicesUtil {

    @Implementation
    protected static int isGooglePlayServicesAvailable(Context context) {
        // Never reports a missing or outdated version, as the real check can.
        return ConnectionResult.SUCCESS;
    }
}
