/*
 * Result flag telling whether a contact request was sent.
 */
package com.elrevan.whatsappnearby.library.domain;

public class ContactRequestResult {
    private boolean sent;

    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }
}
