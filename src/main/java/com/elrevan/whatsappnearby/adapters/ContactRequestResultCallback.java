/*
 * Reports the outcome of a contact request sent from a nearby-user row and updates that row's add
 * button.
 */
package com.elrevan.whatsappnearby.adapters;

import com.google.common.util.concurrent.FutureCallback;
import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.activities.DialogUtils;
import com.elrevan.whatsappnearby.library.domain.ContactRequestResult;

class ContactRequestResultCallback implements FutureCallback<ContactRequestResult> {
    final NearbyUserViewHolder outer;

    ContactRequestResultCallback(NearbyUserViewHolder nearbyUserViewHolder) {
        outer = nearbyUserViewHolder;
    }

    @Override
    public void onSuccess(ContactRequestResult contactRequestResult) {
        // When the request is sent, the button becomes a check mark and loses its listener, so the
        // same user cannot be asked twice from this row. When it is refused as too many, the
        // button stays active for a later try.
        if (contactRequestResult.isSent()) {
            DialogUtils.showMessage(outer.activity, R.string.message_sent);
            outer.addButton.setImageResource(R.drawable.ic_check2);
            outer.addButton.setOnClickListener(null);
        } else
            DialogUtils.showMessage(outer.activity, R.string.message_not_sent_too_many);
    }

    @Override
    public void onFailure(Throwable exception) {
        DialogUtils.showError(outer.activity, R.string.message_not_sent, exception);
    }
}
