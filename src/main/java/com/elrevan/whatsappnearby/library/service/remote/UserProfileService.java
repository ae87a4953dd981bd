package com.elrevan.whatsappnearby.library.service.remote;

import com.google.c.c.a.t;
import com.elrevan.whatsappnearby.library.domain.UserProfile;

/**
 * Save completes with no value. Load takes no id argument.
 */
public interface UserProfileService {
    t<Void> saveUserProfile(UserProfile userProfile);

    t<UserProfile> loadUserProfile();
}
