package com.elrevan.whatsappnearby.adapters;

import android.graphics.Bitmap;

import com.google.c.c.a.j;

class AvatarImageCallback implements j<Bitmap> {
    final NearbyUserViewHolder outer;

    AvatarImageCallback(NearbyUserViewHolder nearbyUserViewHolder) {
        outer = nearbyUserViewHolder;
    }

    @Override
    public void a(Bitmap bitmap) {
        outer.iconView.setImageBitmap(bitmap);
    }

    /**
     * On failure the default avatar chosen in bind stays in place.
     */
    @Override
    public void a(Throwable throwable) {
    }
}
