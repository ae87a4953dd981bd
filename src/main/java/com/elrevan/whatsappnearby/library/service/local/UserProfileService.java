package com.elrevan.whatsappnearby.library.service.local;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.UserProfile;

public interface UserProfileService {
    ListenableFuture<UserProfile> saveProfile(UserProfile userProfile);
}
