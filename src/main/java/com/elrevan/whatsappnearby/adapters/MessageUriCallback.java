/*
 * Handles the device-contact lookup started by SendMessageClickListener: a URI that is found is
 * opened through ActivityNavigator using the tapped view's context.
 */
package com.elrevan.whatsappnearby.adapters;

import android.net.Uri;
import android.view.View;

import com.google.common.util.concurrent.FutureCallback;
import com.elrevan.whatsappnearby.activities.launcher.ActivityNavigator;

class MessageUriCallback implements FutureCallback<Uri> {
    final SendMessageClickListener outer;

    private final View view;

    MessageUriCallback(SendMessageClickListener sendMessageClickListener, View view) {
        outer = sendMessageClickListener;
        this.view = view;
    }

    @Override
    public void onSuccess(Uri uri) {
        ActivityNavigator.openUri(view.getContext(), uri);
    }

    // Falls back to the profile screen when no contact was found
    @Override
    public void onFailure(Throwable ex) {
        // outer.outer is the row's NearbyUserViewHolder, reached through the click listener that
        // started the lookup.
        outer.outer.openProfile();
    }
}
