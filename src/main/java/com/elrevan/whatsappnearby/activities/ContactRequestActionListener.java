/*
 * Turns accept and delete taps from the requests adapter into calls on the fragment's
 * ContactRequestService for currentUser. The results go to the fragment's acceptCallback and
 * deleteCallback.
 */
package com.elrevan.whatsappnearby.activities;

import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.adapters.ContactRequestListener;
import com.elrevan.whatsappnearby.library.async.FutureCallbacks;
import com.elrevan.whatsappnearby.library.domain.ContactRequest;

class ContactRequestActionListener implements ContactRequestListener {
    final ContactRequestsPlaceholderFragment outer;

    ContactRequestActionListener(ContactRequestsPlaceholderFragment contactRequestsPlaceholderFragment) {
        outer = contactRequestsPlaceholderFragment;
    }

    @Override
    public void onAccept(ContactRequest request) {
        // The request is marked confirmed before it is passed to acceptContactRequest. The accept
        // call also shows a message_adding_contact progress dialog, which the delete call does
        // not.
        request.confirm();
        FutureCallbacks.addCallback(outer.userContacts.acceptContactRequest(outer.currentUser, request), outer.acceptCallback, outer.getActivity()).setProgressDialog(DialogUtils.createProgressDialog(outer.getActivity(), R.string.message_adding_contact)).start();
    }

    @Override
    public void onDelete(ContactRequest request) {
        FutureCallbacks.addCallback(outer.userContacts.deleteContactRequest(outer.currentUser, request), outer.deleteCallback, outer.getActivity());
    }
}
