/*
 * Supplies HTTP credentials built from the Authorization held in the AccountStore, read anew on
 * each call.
 */
package com.elrevan.whatsappnearby.library.service.remote.rest;

import com.elrevan.whatsappnearby.library.domain.Authorization;
import com.elrevan.whatsappnearby.library.service.local.AccountStore;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.CredentialsProvider;

import javax.inject.Inject;

import org.apache.http.auth.Credentials;

public class RestCredentialsProvider implements CredentialsProvider {

    private AccountStore localStore;

    @Inject
    public RestCredentialsProvider(AccountStore localStore) {
        this.localStore = localStore;
    }

    @Override
    public Credentials getCredentials() {
        Authorization authorization = localStore.getAuthorization();
        // The stored user becomes the username and the access token becomes the password. When no
        // authorization is stored, null is returned.
        return authorization != null ? new org.apache.http.auth.UsernamePasswordCredentials(authorization.getUser(), authorization.getAccessToken()) : null;
    }
}
