/*
 * Supplies the int expiry duration that cacheable requests report.
 */
package com.elrevan.whatsappnearby.library.service.remote.rest;

public interface CacheConfig {

    int getExpiryDuration();
}
