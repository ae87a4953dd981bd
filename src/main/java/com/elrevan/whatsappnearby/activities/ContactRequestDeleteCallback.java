/*
 * Follows the deletion of a contact request: success lets the fragment reload or leave the screen,
 * while failure only reloads the pending list and shows the user no message.
 */
package com.elrevan.whatsappnearby.activities;

import com.google.common.util.concurrent.FutureCallback;

class ContactRequestDeleteCallback implements FutureCallback<Void> {
    final ContactRequestsPlaceholderFragment outer;

    ContactRequestDeleteCallback(ContactRequestsPlaceholderFragment contactRequestsPlaceholderFragment) {
        outer = contactRequestsPlaceholderFragment;
    }

    @Override
    public void onSuccess(Void aVoid) {
        outer.reloadOrExit();
    }

    @Override
    public void onFailure(Throwable exception) {
        outer.reloadPendingRequests();
    }
}
