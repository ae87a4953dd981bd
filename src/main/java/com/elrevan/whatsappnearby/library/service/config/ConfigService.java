package com.elrevan.whatsappnearby.library.service.config;

/**
 * The app's configuration service, bound in CoreServiceModule.
 */
public interface ConfigService {
}
