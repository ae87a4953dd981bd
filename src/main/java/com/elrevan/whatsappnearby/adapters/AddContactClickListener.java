/*
 * Sends a contact request from the holder's user to the user that a nearby-user row is bound to.
 * It shows a progress dialog and passes the result to the row's ContactRequestResultCallback.
 */
package com.elrevan.whatsappnearby.adapters;

import android.view.View;

import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.activities.DialogUtils;
import com.elrevan.whatsappnearby.library.async.FutureCallbacks;
import com.elrevan.whatsappnearby.library.domain.ContactRequest;

class AddContactClickListener implements View.OnClickListener {
    final NearbyUserViewHolder outer;

    AddContactClickListener(NearbyUserViewHolder nearbyUserViewHolder) {
        outer = nearbyUserViewHolder;
    }

    @Override
    public void onClick(View view) {
        // selectedUser is read at click time, so the request goes to whoever the row shows at that
        // moment. The head carries the sender's profile name and the body is empty.
        ContactRequest request = new ContactRequest();
        request.setToUserId(outer.selectedUser.getUserId());
        request.setHead(outer.user.getProfile().getName());
        request.setBody("");
        FutureCallbacks.addCallback(outer.userService.sendContactRequest(outer.user, request), this.outer.contactRequestCallback, outer.getActivity()).setProgressDialog(DialogUtils.createProgressDialog(outer.activity, R.string.message_sending_contact_request)).start();
    }
}
