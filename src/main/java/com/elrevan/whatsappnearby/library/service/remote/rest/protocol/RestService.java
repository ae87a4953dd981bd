/*
 * Holds the server configuration in one static field, which every request reads for its host and
 * timeouts; the field is null until setRestServiceSettings is called.
 */
package com.elrevan.whatsappnearby.library.service.remote.rest.protocol;

import com.elrevan.whatsappnearby.library.service.remote.rest.RestServerConfig;

/**
 * Keeps the server settings that App resolves at start for every later request.
 */
public class RestService {
    private static RestServerConfig settings;

    public static void setRestServiceSettings(RestServerConfig restServerConfig) {
        settings = restServerConfig;
    }

    public static RestServerConfig getRestServiceSettings() {
        return settings;
    }
}
