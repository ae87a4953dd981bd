package com.elrevan.whatsappnearby.library.service.remote;

import com.google.c.c.a.t;
import com.elrevan.whatsappnearby.library.domain.FacebookPublicProfile;

public interface FacebookProfileService {

    /**
     * Loads the public profile for one Facebook id.
     */
    t<FacebookPublicProfile> loadFacebookProfile(String facebookId);
}
