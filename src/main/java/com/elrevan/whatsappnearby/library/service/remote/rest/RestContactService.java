/*
 * Sends, removes and looks up contacts on a REST host by wrapping each call in a RestRequest
 * subclass and handing it to the injected RestRequestManager, which returns a ListenableFuture.
 * Every public method calls getHost on RestServerConfig each time it runs, so each new request
 * carries the host current at that moment. Each nested request stores its arguments and implements
 * loadData by delegating to its own HTTP method. Only the user lookup overrides the cache key and
 * expiry, and it reads the expiry from this service's CacheConfig through its outer reference.
 */
package com.elrevan.whatsappnearby.library.service.remote.rest;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.ContactRequest;
import com.elrevan.whatsappnearby.library.domain.User;
import com.elrevan.whatsappnearby.library.service.remote.ContactRequestService;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.RestRequest;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.RestRequestManager;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class RestContactService implements ContactRequestService {

    private final RestRequestManager client;
    private final RestServerConfig baseUrlProvider;

    /**
     * Package-visible so LoadContactUserRequest can read the expiry duration through its outer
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

        return this.client.execute(
                new SendContactRequest(this, this.baseUrlProvider.getHost(), ContactRequest.class, request)
        );
    }

    @Override
    public ListenableFuture<Void> removeContactRequest(final ContactRequest contactRequest) {

        return this.client.execute(
                new RemoveContactRequest(this, this.baseUrlProvider.getHost(), Void.class, contactRequest)
        );
    }

    @Override
    public ListenableFuture<User> loadUser(final String memberId) {

        return this.client.execute(
                new LoadContactUserRequest(this, this.baseUrlProvider.getHost(), User.class, memberId)
        );
    }

    static class SendContactRequest extends RestRequest<ContactRequest> {
        final RestContactService outer;

        private final ContactRequest request;

        SendContactRequest(RestContactService service, String host, Class<ContactRequest> modelType, ContactRequest request) {
            super(host, modelType);
            this.outer = service;
            this.request = request;
        }

        public ContactRequest postContactRequest() {
            Map values = new HashMap();
            // The recipient's user id is stored under the key id, matching the {id} placeholder in
            // the path template. The ContactRequest itself travels as the body.
            values.put("id", request.getToUserId());
            return post("/users/{id}/cycle/contacts", values, request);
        }

        @Override
        public ContactRequest loadData() {
            return postContactRequest();
        }
    }

    static class RemoveContactRequest extends RestRequest<Void> {
        final RestContactService outer;

        private final ContactRequest request;

        RemoveContactRequest(RestContactService service, String host, Class<Void> modelType, ContactRequest request) {
            super(host, modelType);
            this.outer = service;
            this.request = request;
        }

        public Void sendContactDelete() {
            Map values = new HashMap();
            // Unlike the send, this keys on the contact request's own id rather than the
            // recipient's. The whole request is sent as the body to /users/me/contacts/{id}.
            values.put("id", request.getId());
            return put("/users/me/contacts/{id}", values, request);
        }

        @Override
        public Void loadData() {
            return sendContactDelete();
        }
    }

    static class LoadContactUserRequest extends RestRequest<User> {
        final RestContactService outer;

        private final String userId;

        LoadContactUserRequest(RestContactService service, String host, Class<User> modelType,  String userId) {
            super(host, modelType);
            this.outer = service;
            this.userId = userId;
        }

        public User fetchContactUser() {
            Map values = new HashMap();
            values.put("id", userId);
            return get("/users/me/contacts/users/{id}", values);
        }

        @Override
        public String getCacheKey() {
            // The key is built from the same path the GET uses, so userId 42 yields
            // /users/me/contacts/users/42 and each user is cached under its own key. A null id
            // would format as the text null.
            return String.format("/users/me/contacts/users/%s", userId);
        }

        @Override
        public long getCacheExpiryDuration() {
            // Reads the injected CacheConfig on every call and widens its int duration to long.
            // The unit is whatever CacheConfig supplies.
            return outer.cacheConfig.getExpiryDuration();
        }

        @Override
        public User loadData() {
            return fetchContactUser();
        }
    }
}
