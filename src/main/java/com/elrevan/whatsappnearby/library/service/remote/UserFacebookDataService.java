package com.elrevan.whatsappnearby.library.service.remote;

import com.google.c.c.a.t;
import com.elrevan.whatsappnearby.library.domain.UserFacebookData;

/**
 * Loads and saves the user's Facebook data. A save completes with no value.
 */
public interface UserFacebookDataService {
    t<UserFacebookData> loadUserFacebookData();
    t<Void> saveUserFacebookData(UserFacebookData data);

}
