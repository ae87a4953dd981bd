/*
 * Checks the server's alive endpoint by running an anonymous RestRequest through the
 * RestRequestManager against the configured host. The response is read as an AliveVersion.
 */
package com.elrevan.whatsappnearby.library.service.remote.rest;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.AliveVersion;
import com.elrevan.whatsappnearby.library.service.remote.AliveVersionService;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.RestRequest;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.RestRequestManager;

import javax.inject.Inject;

public class AliveVersionRestService implements AliveVersionService {

    private final RestRequestManager restClient;
    private final RestServerConfig serverConfig;

    @Inject
    public AliveVersionRestService(RestRequestManager restClient, RestServerConfig serverConfig) {
        this.restClient = restClient;
        this.serverConfig = serverConfig;
    }

    @Override
    public ListenableFuture<AliveVersion> loadAliveVersion() {
        // serverConfig.getHost() is evaluated on every call, so a changed host is picked up by the
        // next request.
        return restClient.execute(new RestRequest<AliveVersion>(serverConfig.getHost(),
                AliveVersion.class) {
            @Override
            public AliveVersion loadData() {
                // loadData delegates to a GET of /alive. The response type is the AliveVersion
                // class passed to the constructor.
                return fetchAliveVersion();
            }

            public AliveVersion fetchAliveVersion() {
                return get("/alive");
            }
        });
    }
}
