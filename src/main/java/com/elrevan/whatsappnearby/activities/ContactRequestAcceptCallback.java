/*
 * Handles the result of accepting a contact request. On success it shows message_sent and lets the
 * fragment reload or leave the screen; on failure it shows the error and reloads the pending list.
 */
package com.elrevan.whatsappnearby.activities;

import com.google.common.util.concurrent.FutureCallback;
import com.elrevan.whatsappnearby.R;

class ContactRequestAcceptCallback implements FutureCallback<Void> {
    final ContactRequestsPlaceholderFragment outer;

    ContactRequestAcceptCallback(ContactRequestsPlaceholderFragment contactRequestsPlaceholderFragment) {
        outer = contactRequestsPlaceholderFragment;
    }

    @Override
    public void onSuccess(Void aVoid) {
        DialogUtils.showMessage(outer.getActivity(), R.string.message_sent);
        outer.reloadOrExit();
    }

    @Override
    public void onFailure(Throwable exception) {
        DialogUtils.showError(outer.getActivity(), R.string.message_not_sent, exception);
        outer.reloadPendingRequests();
    }
}
