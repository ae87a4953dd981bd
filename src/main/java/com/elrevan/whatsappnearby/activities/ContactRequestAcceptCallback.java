package com.elrevan.whatsappnearby.activities;

import com.google.c.c.a.j;
import com.elrevan.whatsappnearby.R;

class ContactRequestAcceptCallback implements j<Void> {
    final ContactRequestsPlaceholderFragment outer;

    ContactRequestAcceptCallback(ContactRequestsPlaceholderFragment contactRequestsPlaceholderFragment) {
        outer = contactRequestsPlaceholderFragment;
    }

    @Override
    public void a(Void aVoid) {
        DialogUtils.showMessage(outer.getActivity(), R.string.message_sent);
        outer.reloadOrExit();
    }

    @Override
    public void a(Throwable exception) {
        // On failure the list reloads instead of leaving, so the request stays there to try again.
        DialogUtils.showError(outer.getActivity(), R.string.message_not_sent, exception);
        outer.reloadPendingRequests();
    }
}
