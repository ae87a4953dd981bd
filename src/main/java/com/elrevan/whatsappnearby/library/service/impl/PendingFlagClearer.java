/*
 * Last stage of MessagingStarterImpl's start chain. After remote registration succeeds, it stores
 * false under the owner's pending key, so later starts reuse the cached ID. commit writes
 * synchronously on the thread that runs this stage.
 */
package com.elrevan.whatsappnearby.library.service.impl;

import com.google.common.base.Function;

class PendingFlagClearer implements Function<Void, Void> {
    final MessagingStarterImpl owner;

    PendingFlagClearer(MessagingStarterImpl owner) {
        this.owner = owner;
    }

    @Override
    public Void apply(Void ignored) {
        owner.prefs.edit().putBoolean(owner.pendingKey, false).commit();
        return null;
    }
}
