/*
 * Contract for asynchronously loading the FacebookPublicProfile of a given Facebook id.
 */
package com.elrevan.whatsappnearby.library.service.remote;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.FacebookPublicProfile;

public interface FacebookProfileService {

    ListenableFuture<FacebookPublicProfile> loadFacebookProfile(String facebookId);
}
