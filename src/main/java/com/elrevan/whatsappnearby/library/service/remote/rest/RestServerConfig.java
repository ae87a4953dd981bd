/*
 * Supplies the REST host, connect and read timeouts, retry limit and API level.
 */
package com.elrevan.whatsappnearby.library.service.remote.rest;

public interface RestServerConfig {
    String getHost();

    int getConnectTimeout();

    int getReadTimeout();

    int getMaxRetries();

    int getApiLevel();
}
