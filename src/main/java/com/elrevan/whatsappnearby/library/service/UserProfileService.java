/*
 * Reads and updates the user profile asynchronously. An update resolves to a UserProfile, not
 * Void.
 */
package com.elrevan.whatsappnearby.library.service;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.UserProfile;

public interface UserProfileService {
    ListenableFuture<UserProfile> getProfile();
    ListenableFuture<UserProfile> updateProfile(UserProfile profile);
}
