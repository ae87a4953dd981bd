/*
 * Contract for loading and saving UserFacebookData asynchronously; saving completes with no value.
 */
package com.elrevan.whatsappnearby.library.service.remote;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.UserFacebookData;

public interface UserFacebookDataService {
    ListenableFuture<UserFacebookData> loadUserFacebookData();
    ListenableFuture<Void> saveUserFacebookData(UserFacebookData data);

}
