package com.elrevan.whatsappnearby.activities;

import com.google.c.c.a.j;

class ContactRequestDeleteCallback implements j<Void> {
    final ContactRequestsPlaceholderFragment outer;

    ContactRequestDeleteCallback(ContactRequestsPlaceholderFragment contactRequestsPlaceholderFragment) {
        outer = contactRequestsPlaceholderFragment;
    }

    @Override
    public void a(Void aVoid) {
        outer.reloadOrExit();
    }

    @Override
    public void a(Throwable exception) {
        // A failed delete only reloads. Unlike a failed accept, no message is shown.
        outer.reloadPendingRequests();
    }
}
