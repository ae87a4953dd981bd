/*
 * Saves a UserProfile through the profile repository fetched from the RepositoryProvider on each
 * call. The repository's future is returned directly, so completion and failure are whatever that
 * repository reports.
 */
package com.elrevan.whatsappnearby.library.service.local.implementation;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.UserProfile;
import com.elrevan.whatsappnearby.library.repository.RepositoryProvider;
import com.elrevan.whatsappnearby.library.service.local.UserProfileService;

import javax.inject.Inject;

public class UserProfileLocalService implements UserProfileService {
    private final RepositoryProvider databaseProvider;

    @Inject
    public UserProfileLocalService(RepositoryProvider databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public ListenableFuture<UserProfile> saveProfile(UserProfile userProfile) {
        return databaseProvider.getUserProfileRepository().save(userProfile);
    }
}
