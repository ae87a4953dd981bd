package com.elrevan.whatsappnearby.library.service.local;

import android.net.Uri;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.User;

/**
 * The device's own contacts. findContact fails when no contact has the number.
 */
public interface DeviceContactService {
    ListenableFuture<Uri> findContact(String phone);
    ListenableFuture<Uri> saveContact(User user);
}
