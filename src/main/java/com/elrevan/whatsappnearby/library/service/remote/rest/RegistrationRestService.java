/*
 * Sends a Registration to the configured REST host in two ways. register posts it to /registration
 * and yields a Registration, while exchangeRegistration posts it to /registration/exchange and
 * yields an Authorization. Each call builds a new RestRequest and returns the RestRequestManager's
 * future as is.
 */
package com.elrevan.whatsappnearby.library.service.remote.rest;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.Authorization;
import com.elrevan.whatsappnearby.library.domain.Registration;
import com.elrevan.whatsappnearby.library.service.remote.RegistrationService;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.RestRequest;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.RestRequestManager;

import javax.inject.Inject;

public class RegistrationRestService implements RegistrationService {
    private final RestRequestManager restClient;
    private final RestServerConfig serverConfig;

    @Inject
    public RegistrationRestService(RestRequestManager restClient, RestServerConfig serverConfig) {
        this.restClient = restClient;
        this.serverConfig = serverConfig;
    }

    @Override
    public ListenableFuture<Registration> register(final Registration registration) {
        ListenableFuture<Registration> registrationTask = restClient.execute(new RestRequest<Registration>(serverConfig.getHost(), Registration.class) {

            @Override
            public Registration loadData() {
                return fetchRegistration();
            }

            public Registration fetchRegistration() {
                // The POST result is read as a Registration, the class given to the request's
                // constructor.
                return post("/registration", registration);
            }
        });
        return registrationTask;
    }

    @Override
    public ListenableFuture<Authorization> exchangeRegistration(final Registration registration) {
        // The same Registration object is the body here, but the response is read as an
        // Authorization.
        return restClient.execute(new RestRequest<Authorization>(serverConfig.getHost(), Authorization.class) {
            @Override
            public Authorization loadData() {
                return fetchAuthorization();
            }

            public Authorization fetchAuthorization() {
                return post("/registration/exchange", registration);
            }
        });
    }
}
