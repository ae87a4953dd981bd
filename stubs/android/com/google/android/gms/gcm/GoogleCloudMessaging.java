// Stand-in for Google Cloud Messaging (play-services-gcm, not served): gives this app a
// registration id for the sender without a Play services device. Called members only.
package com.google.android.gms.gcm;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

public class GoogleCloudMessaging {
    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    /**
     * The id names this app and the senders.
     */
    public String register(String... senderIds) throws IOException {
        // Never blocks or throws; the real call asks Google's servers and can fail with
        // IOException.
        return context.getPackageName() + ":" + TextUtils.join(",", senderIds);
    }
}
