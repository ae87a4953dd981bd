// Stand-in for the Facebook SDK 3 sign-in (not to be had here). Called members only.
package com.facebook;

import android.content.Intent;
import android.os.Bundle;

/**
 * The token and the person it signs in come from the launching intent: the extra "access_token"
 * and the Graph fields "id", "first_name", "last_name", "email" and "birthday" (MM/dd/yyyy).
 */
public class AccessToken {
    private final Bundle person;

    private AccessToken(Bundle person) {
        this.person = person;
    }

    public static AccessToken createFromNativeLinkingIntent(Intent intent) {
        return intent.hasExtra("access_token") ? new AccessToken(intent.getExtras()) : null;
    }

    /**
     * Not in the SDK, whose token carries no profile; Request reads it here.
     */
    Bundle getPerson() {
        return person;
    }
}
