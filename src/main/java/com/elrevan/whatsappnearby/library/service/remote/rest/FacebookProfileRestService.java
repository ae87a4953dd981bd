package com.elrevan.whatsappnearby.library.service.remote.rest;

import com.google.c.c.a.t;
import com.elrevan.whatsappnearby.library.domain.FacebookPublicProfile;
import com.elrevan.whatsappnearby.library.service.remote.FacebookProfileService;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.RestRequest;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.RestRequestManager;

import javax.inject.Inject;

/**
 * Fetches a public profile from the Graph API by sending a GET on the bare Facebook id.
 */
public class FacebookProfileRestService implements FacebookProfileService {
    private final RestRequestManager restClient;

    @Inject
    public FacebookProfileRestService(RestRequestManager restClient) {
        this.restClient = restClient;
    }

    @Override
    public t<FacebookPublicProfile> loadFacebookProfile(final String facebookId) {
        t<FacebookPublicProfile> facebookPublicProfileTask = restClient.execute(new RestRequest<FacebookPublicProfile>("https://graph.facebook.com/", FacebookPublicProfile.class) {
            @Override
            public FacebookPublicProfile execute() {
                return fetchProfile();
            }

            public FacebookPublicProfile fetchProfile() {
                // The path is just the Facebook id, appended to the Graph API base passed above.
                return get(facebookId);
            }
        });
        return facebookPublicProfileTask;
    }
}
