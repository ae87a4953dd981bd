/*
 * Maps the connection lifecycle straight onto the shared RestRequestManager: connect calls its
 * start and disconnect calls its stop. No state is kept here.
 */
package com.elrevan.whatsappnearby.library.service.remote.rest;

import com.elrevan.whatsappnearby.library.service.remote.ConnectionService;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.RestRequestManager;

import javax.inject.Inject;

public class ConnectionRestService implements ConnectionService {

    private final RestRequestManager restClient;

    @Inject
    public ConnectionRestService(RestRequestManager restClient) {
        this.restClient = restClient;
    }

    @Override
    public void connect() {
        restClient.start();
    }

    @Override
    public void disconnect() {
        restClient.stop();
    }
}
