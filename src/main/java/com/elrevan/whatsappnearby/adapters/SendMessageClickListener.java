/*
 * Looks up the device contact for the row user's phone number and lets MessageUriCallback open it
 * or fall back to the profile.
 */
package com.elrevan.whatsappnearby.adapters;

import android.app.Activity;
import android.view.View;

import com.elrevan.whatsappnearby.library.async.FutureCallbacks;

class SendMessageClickListener implements View.OnClickListener {
    final NearbyUserViewHolder outer;

    SendMessageClickListener(NearbyUserViewHolder nearbyUserViewHolder) {
        outer = nearbyUserViewHolder;
    }

    @Override
    public void onClick(View view) {
        // The tapped view is passed on so the callback can use its context, and that context must
        // be an Activity for this cast.
        FutureCallbacks.addCallback(outer.localUserService.findContact(outer.selectedUser.getPhone()), new MessageUriCallback(this, view), (Activity) view.getContext());
    }
}
