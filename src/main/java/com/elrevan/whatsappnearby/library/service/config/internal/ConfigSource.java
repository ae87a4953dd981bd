package com.elrevan.whatsappnearby.library.service.config.internal;

/**
 * A source of configuration values; AppRestConfig is the app's.
 */
public interface ConfigSource {
}
