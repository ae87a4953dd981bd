package com.elrevan.whatsappnearby.adapters;

import android.graphics.Bitmap;

import com.google.common.util.concurrent.FutureCallback;

class AvatarImageCallback implements FutureCallback<Bitmap> {
    final NearbyUserViewHolder outer;

    AvatarImageCallback(NearbyUserViewHolder nearbyUserViewHolder) {
        outer = nearbyUserViewHolder;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        outer.iconView.setImageBitmap(bitmap);
    }

    /**
     * On failure the default avatar chosen in bind stays in place.
     */
    @Override
    public void onFailure(Throwable throwable) {
    }
}
