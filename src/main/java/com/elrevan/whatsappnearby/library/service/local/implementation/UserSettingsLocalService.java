/*
 * Loads and saves UserSettings through the settings repository taken from the RepositoryProvider,
 * and returns the repository's futures unchanged.
 */
package com.elrevan.whatsappnearby.library.service.local.implementation;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.UserSettings;
import com.elrevan.whatsappnearby.library.repository.RepositoryProvider;
import com.elrevan.whatsappnearby.library.service.local.UserSettingsService;

import javax.inject.Inject;

public class UserSettingsLocalService implements UserSettingsService {
    private final RepositoryProvider databaseProvider;

    @Inject
    public UserSettingsLocalService(RepositoryProvider databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public ListenableFuture<UserSettings> fetchSettings(String userId) {
        // Settings are looked up by the owning user's id, not by a settings id, so callers pass
        // the user id here.
        return databaseProvider.getUserSettingsRepository().findByUserId(userId);
    }

    @Override
    public ListenableFuture<UserSettings> saveSettings(UserSettings settings) {
        return databaseProvider.getUserSettingsRepository().save(settings);
    }
}
