// Stand-in for the Facebook SDK 3 sign-in (not to be had here). Called members only.
package com.facebook;

import android.content.Intent;
import android.os.Bundle;

/**
 * The token and the person it signs in come from the launching intent: the extra "access_token"
 * and the Graph fields "id", "first_name", "last_name", "email" and "birthday" (MM/dd/yyyy).
 */
public class AccessToken {
    private final String token;
    private final Bundle person;

    private AccessToken(String token, Bundle person) {
        this.token = token;
        this.person = person;
    }

    public static AccessToken createFromNativeLinkingIntent(Intent intent) {
        String token = intent.getStringExtra("access_token");
        return token != null ? new AccessToken(token, intent.getExtras()) : null;
    }

    public String getToken() {
        return token;
    }

    Bundle getPerson() {
        return person;
    }
}
