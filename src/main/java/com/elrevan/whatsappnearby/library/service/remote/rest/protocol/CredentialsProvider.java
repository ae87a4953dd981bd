/*
 * Supplies the user name and password that RestRequestManagerImpl attaches to requests bound for
 * the configured host.
 */
package com.elrevan.whatsappnearby.library.service.remote.rest.protocol;

import org.apache.http.auth.Credentials;

/**
 * The credentials sent with every request to the app's server; null when there are none.
 */
public interface CredentialsProvider {
    Credentials getCredentials();
}
