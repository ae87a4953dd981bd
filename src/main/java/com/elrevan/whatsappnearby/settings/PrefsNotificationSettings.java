/*
 * Keeps the notification flag in SharedPreferences under a key made of the interface's canonical
 * name plus ".notify", and reports true when nothing has been stored yet.
 */
package com.elrevan.whatsappnearby.settings;

import android.content.SharedPreferences;

import javax.inject.Inject;

public class PrefsNotificationSettings implements NotificationSettings
{
    private final SharedPreferences preferences;

    @Inject
    public PrefsNotificationSettings(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public Boolean isNotifyEnabled() {
        return preferences.getBoolean(buildKey(NotificationSettings.class, "notify"), true);
    }

    @Override
    public void setNotifyEnabled(Boolean enabled) {
        // commit writes the change synchronously, and its boolean result is ignored; a null
        // argument throws when it is unboxed.
        preferences.edit().putBoolean(buildKey(NotificationSettings.class, "notify"), enabled).commit();
    }

    protected String buildKey(Class<?> unit, String name) {
        return unit.getCanonicalName() + "." + name;
    }
}
