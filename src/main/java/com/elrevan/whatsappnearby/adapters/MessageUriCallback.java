package com.elrevan.whatsappnearby.adapters;

import android.net.Uri;
import android.view.View;

import com.google.c.c.a.j;
import com.elrevan.whatsappnearby.activities.launcher.ActivityNavigator;

/**
 * On success opens the found URI with the tapped view's context. The failure branch falls back to
 * the profile.
 */
class MessageUriCallback implements j<Uri> {
    final SendMessageClickListener outer;

    private final View view;

    MessageUriCallback(SendMessageClickListener sendMessageClickListener, View view) {
        outer = sendMessageClickListener;
        this.view = view;
    }

    @Override
    public void a(Uri uri) {
        ActivityNavigator.openUri(view.getContext(), uri);
    }

    // Falls back to the profile screen when no contact was found
    @Override
    public void a(Throwable ex) {
        outer.outer.openProfile();
    }
}
