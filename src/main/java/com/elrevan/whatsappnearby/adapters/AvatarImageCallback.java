/*
 * Puts a loaded avatar bitmap into a nearby-user row and remembers which user the load was started
 * for.
 */
package com.elrevan.whatsappnearby.adapters;

import android.graphics.Bitmap;

import com.google.common.util.concurrent.FutureCallback;
import com.elrevan.whatsappnearby.library.domain.UserLite;

class AvatarImageCallback implements FutureCallback<Bitmap> {
    final NearbyUserViewHolder outer;

    private final UserLite lite;

    AvatarImageCallback(NearbyUserViewHolder nearbyUserViewHolder, UserLite userLite) {
        outer = nearbyUserViewHolder;
        lite = userLite;
    }

    // A row bound to another user meanwhile keeps that user's picture
    @Override
    public void onSuccess(Bitmap bitmap) {
        // Compares by reference, so the bitmap is applied only while the row is still bound to the
        // same UserLite object that was passed in.
        if (outer.selectedUser == lite) {
            outer.iconView.setImageBitmap(bitmap);
        }
    }

    /**
     * A failed load leaves the default avatar that bind set.
     */
    @Override
    public void onFailure(Throwable throwable) {
    }
}
