/*
 * Reports the user of a long-pressed row to the holder's UserSelectionListener.
 */
package com.elrevan.whatsappnearby.adapters;

import android.view.View;

class ProfileLongClickListener implements View.OnLongClickListener {
    final NearbyUserViewHolder outer;

    ProfileLongClickListener(NearbyUserViewHolder nearbyUserViewHolder) {
        outer = nearbyUserViewHolder;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so the row's click listener does not also open
        // the profile.
        outer.listener.select(outer.getSelectedUser());
        return true;
    }
}
