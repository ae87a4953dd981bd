package com.elrevan.whatsappnearby.activities;

import com.google.c.c.a.j;
import com.elrevan.whatsappnearby.library.domain.ContactRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class PendingContactRequestsCallback implements j<List<ContactRequest>> {

    final ContactRequestsPlaceholderFragment outer;

    PendingContactRequestsCallback(ContactRequestsPlaceholderFragment contactRequestsPlaceholderFragment) {
        outer = contactRequestsPlaceholderFragment;
    }

    @Override
    public void a(List<ContactRequest> contactRequests) {
        // Reverses a copy, so the rows show in the opposite of the service's order and the service
        // list is untouched.
        List<ContactRequest> ordered = new ArrayList<ContactRequest>(contactRequests);
        Collections.reverse(ordered);
        outer.adapter.showRequests(ordered);
    }

    @Override
    public void a(Throwable ex) {
        DialogUtils.showErrorText(outer.getActivity(), "can't get pending requests", ex);
    }
}
