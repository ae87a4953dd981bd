/*
 * Declares the storage contract for UserSettings entities, combining the shared delete, read and
 * write operations with reads keyed by a UUID, plus one extra lookup.
 */
package com.elrevan.whatsappnearby.library.repository;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.repository.operations.Deleter;
import com.elrevan.whatsappnearby.library.repository.operations.ReadRepository;
import com.elrevan.whatsappnearby.library.repository.operations.WriteRepository;
import com.elrevan.whatsappnearby.library.domain.UserSettings;

import java.util.UUID;

public interface UserSettingsRepository extends Deleter<UserSettings>, ReadRepository<UserSettings, UUID>, WriteRepository<UserSettings> {

    /**
     * Looks settings up by the owning user's String id rather than by their own UUID key, and
     * returns the result asynchronously.
     */
    ListenableFuture<UserSettings> findByUserId(String userId);
}
