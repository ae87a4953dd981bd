package com.elrevan.whatsappnearby.library.service.remote.rest;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.ContactRequest;
import com.elrevan.whatsappnearby.library.domain.User;
import com.elrevan.whatsappnearby.library.service.remote.ContactRequestService;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.RestRequestManager;

import javax.inject.Inject;

/**
 * Sends and removes contact requests and loads contact users. Each call builds a new request for
 * the host from RestServerConfig and hands it to the RestRequestManager. Only loadUser's request
 * supplies a cache key.
 */
public class RestContactService implements ContactRequestService {

    private final RestRequestManager client;
    private final RestServerConfig baseUrlProvider;

    /**
     * Package-visible so RestContactService$3 can read the expiry duration through its outer
     * reference.
     */
    final CacheConfig cacheConfig;

    @Inject
    public RestContactService(final RestRequestManager client,
                              final RestServerConfig baseUrlProvider,
                              final CacheConfig cacheConfig) {
        this.client = client;
        this.baseUrlProvider = baseUrlProvider;
        this.cacheConfig = cacheConfig;
    }

    @Override
    public ListenableFuture<ContactRequest> sendContactRequest(final ContactRequest request) {

        // getHost() is read on every call, so a host change applies to the next request.
        return this.client.execute(
                new RestContactService$1(this, this.baseUrlProvider.getHost(), ContactRequest.class, request)
        );
    }

    @Override
    public ListenableFuture<Void> removeContactRequest(final ContactRequest contactRequest) {

        return this.client.execute(
                new RestContactService$2(this, this.baseUrlProvider.getHost(), Void.class, contactRequest)
        );
    }

    @Override
    public ListenableFuture<User> loadUser(final String memberId) {

        return this.client.execute(
                new RestContactService$3(this, this.baseUrlProvider.getHost(), User.class, memberId)
        );
    }
}
