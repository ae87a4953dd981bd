/*
 * Supplies the string that GcmRegistrationImpl passes to the messaging register call.
 */
package com.elrevan.whatsappnearby.library.service.messaging.gcm;

public interface AccountProvider {
    String getAccountName();
}
