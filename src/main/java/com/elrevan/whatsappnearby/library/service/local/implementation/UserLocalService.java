/*
 * Reads and writes User records through the user repository from the RepositoryProvider, and
 * returns the repository's futures unchanged.
 */
package com.elrevan.whatsappnearby.library.service.local.implementation;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.User;
import com.elrevan.whatsappnearby.library.repository.RepositoryProvider;
import com.elrevan.whatsappnearby.library.service.local.UserService;

import javax.inject.Inject;

public class UserLocalService implements UserService {
    private final RepositoryProvider databaseProvider;

    @Inject
    public UserLocalService(RepositoryProvider databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public ListenableFuture<User> fetchUser(String id) {
        // The repository is requested from the provider on every call and is not kept in a field.
        return databaseProvider.getUserRepository().findById(id);
    }

    @Override
    public ListenableFuture<User> updateUser(User user) {
        return databaseProvider.getUserRepository().save(user);
    }
}
