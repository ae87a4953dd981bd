/*
 * Registers a MessagingRegistration with a REST host by posting it to /users/me/pushRegistration.
 * registerMessaging builds a RegisterMessagingRequest with the host from RestServerConfig and
 * returns the ListenableFuture from RestRequestManager.execute.
 */
package com.elrevan.whatsappnearby.library.service.remote.rest;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.MessagingRegistration;
import com.elrevan.whatsappnearby.library.service.remote.MessagingRegistrationService;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.RestRequest;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.RestRequestManager;

import javax.inject.Inject;

public class RestPushService implements MessagingRegistrationService {

    private final RestRequestManager client;
    private final RestServerConfig baseUrlProvider;

    @Inject
    public RestPushService(final RestRequestManager client, final RestServerConfig baseUrlProvider) {
        this.client = client;
        this.baseUrlProvider = baseUrlProvider;
    }

    @Override
    public ListenableFuture<Void> registerMessaging(final MessagingRegistration messagingRegistration) {

        return this.client.execute(
                new RegisterMessagingRequest(this, this.baseUrlProvider.getHost(), Void.class, messagingRegistration)
        );

    }

    /**
     * One request is built per registerMessaging call, and it holds the registration until
     * loadData sends it.
     */
    static class RegisterMessagingRequest extends RestRequest<Void> {
        final RestPushService outer;

        private final MessagingRegistration registration;

        RegisterMessagingRequest(RestPushService service, String host, Class<Void> modelType, MessagingRegistration registration) {
            super(host, modelType);
            this.outer = service;
            this.registration = registration;
        }

        public Void sendRegistration() {
            // The registration object is the entire body. The result type is Void, so loadData can
            // only yield null.
            return post("/users/me/pushRegistration", registration);
        }

        @Override
        public Void loadData() {
            return sendRegistration();
        }
    }
}
