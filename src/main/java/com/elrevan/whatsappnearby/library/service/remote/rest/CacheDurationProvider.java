/*
 * Supplies the expiry duration that picture loads use when caching is enabled.
 */
package com.elrevan.whatsappnearby.library.service.remote.rest;

public interface CacheDurationProvider {

    int getCacheDuration();
}
