/*
 * Contract for saving and loading a UserProfile remotely; saving completes with no value.
 */
package com.elrevan.whatsappnearby.library.service.remote;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.UserProfile;

public interface UserProfileService {
    ListenableFuture<Void> saveUserProfile(UserProfile userProfile);

    ListenableFuture<UserProfile> loadUserProfile();
}
