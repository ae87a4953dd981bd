/*
 * Contract for reading and changing whether notifications are enabled.
 */
package com.elrevan.whatsappnearby.settings;

public interface NotificationSettings {
    Boolean isNotifyEnabled();

    void setNotifyEnabled(Boolean enabled);
}
