/*
 * Callback that receives a RepositoryProvider; DatabaseHelper calls it after attempting to create
 * its tables.
 */
package com.elrevan.whatsappnearby.library.repository.ormlite.core;

import com.elrevan.whatsappnearby.library.repository.RepositoryProvider;

public interface HelperRegistrar {
    void register(RepositoryProvider repositoryProvider);
}
