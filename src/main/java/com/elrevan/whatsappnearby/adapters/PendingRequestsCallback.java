package com.elrevan.whatsappnearby.adapters;

import com.google.common.util.concurrent.FutureCallback;
import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.library.domain.ContactRequest;
import com.elrevan.whatsappnearby.library.domain.UserLite;

import java.util.List;

/**
 * Checks the current user's contact requests for one already sent to the bound user.
 */
class PendingRequestsCallback implements FutureCallback<List<ContactRequest>> {
    final NearbyUserViewHolder outer;

    private final UserLite lite;

    PendingRequestsCallback(NearbyUserViewHolder nearbyUserViewHolder, UserLite userLite) {
        outer = nearbyUserViewHolder;
        lite = userLite;
    }

    @Override
    public void onFailure(Throwable throwable) {
    }

    // Marks the add button as done when a request to this user already exists
    @Override
    public void onSuccess(List<ContactRequest> pendingRequests) {
        // A row bound to another user meanwhile is left as it is.
        if (pendingRequests != null && outer.selectedUser == lite) {
            for (ContactRequest contactRequest : pendingRequests) {
                // Every request needs a non-null getToUserId, or equals throws. The first match is
                // enough, so the loop stops there.
                if (contactRequest.getToUserId().equals(lite.getUserId())) {
                    outer.addButton.setImageResource(R.drawable.ic_check2);
                    outer.addButton.setOnClickListener(null);
                    break;
                }
            }
        }
    }
}
