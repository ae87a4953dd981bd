/*
 * Fetches a FacebookPublicProfile by running a RestRequest against the graph base URL taken from a
 * string resource. The Facebook id itself is used as the GET path.
 */
package com.elrevan.whatsappnearby.library.service.remote.rest;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.library.domain.FacebookPublicProfile;
import com.elrevan.whatsappnearby.library.service.remote.FacebookProfileService;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.RestRequest;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.RestRequestManager;

import javax.inject.Inject;

import roboguice.inject.InjectResource;

public class FacebookProfileRestService implements FacebookProfileService {
    private final RestRequestManager restClient;

    /**
     * RoboGuice sets this field after the constructor returns. It is therefore read when
     * loadFacebookProfile builds each request, not at construction.
     */
    @InjectResource(R.string.facebook_graph_url)
    String graphUrl;

    @Inject
    public FacebookProfileRestService(RestRequestManager restClient) {
        this.restClient = restClient;
    }

    @Override
    public ListenableFuture<FacebookPublicProfile> loadFacebookProfile(final String facebookId) {
        ListenableFuture<FacebookPublicProfile> facebookPublicProfileTask = restClient.execute(new RestRequest<FacebookPublicProfile>(graphUrl, FacebookPublicProfile.class) {
            @Override
            public FacebookPublicProfile loadData() {
                return fetchProfile();
            }

            public FacebookPublicProfile fetchProfile() {
                // The id is passed without a leading slash, unlike the paths in the other REST
                // services.
                return get(facebookId);
            }
        });
        return facebookPublicProfileTask;
    }
}
