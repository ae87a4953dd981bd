/*
 * Puts the pending contact requests fetched by ContactRequestsPlaceholderFragment into its
 * adapter, or shows an error dialog when the fetch fails.
 */
package com.elrevan.whatsappnearby.activities;

import com.google.common.util.concurrent.FutureCallback;
import com.elrevan.whatsappnearby.library.domain.ContactRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class PendingContactRequestsCallback implements FutureCallback<List<ContactRequest>> {

    final ContactRequestsPlaceholderFragment outer;

    PendingContactRequestsCallback(ContactRequestsPlaceholderFragment contactRequestsPlaceholderFragment) {
        outer = contactRequestsPlaceholderFragment;
    }

    @Override
    public void onSuccess(List<ContactRequest> contactRequests) {
        // A reversed copy is shown, so for a service list [A, B, C] the adapter gets [C, B, A] and
        // the list passed in stays unchanged.
        List<ContactRequest> ordered = new ArrayList<ContactRequest>(contactRequests);
        Collections.reverse(ordered);
        outer.adapter.showRequests(ordered);
    }

    @Override
    public void onFailure(Throwable ex) {
        DialogUtils.showError(outer.getActivity(), "can't get pending requests", ex);
    }
}
