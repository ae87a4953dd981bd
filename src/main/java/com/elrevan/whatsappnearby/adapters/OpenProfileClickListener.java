/*
 * When a row is tapped, opens the profile of the user the row is bound to through
 * NearbyUserViewHolder.openProfile.
 */
package com.elrevan.whatsappnearby.adapters;

import android.view.View;

class OpenProfileClickListener implements View.OnClickListener {
    final NearbyUserViewHolder outer;

    OpenProfileClickListener(NearbyUserViewHolder nearbyUserViewHolder) {
        outer = nearbyUserViewHolder;
    }

    @Override
    public void onClick(View v) {
        outer.openProfile();
    }
}
