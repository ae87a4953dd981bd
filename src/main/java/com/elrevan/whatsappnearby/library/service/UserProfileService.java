package com.elrevan.whatsappnearby.library.service;

import com.google.c.c.a.t;
import com.elrevan.whatsappnearby.library.domain.UserProfile;

public interface UserProfileService {
    t<UserProfile> getProfile();
    t<UserProfile> updateProfile(UserProfile profile);
}
