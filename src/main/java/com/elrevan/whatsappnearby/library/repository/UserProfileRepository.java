/*
 * Declares the storage contract for UserProfile entities by combining the shared delete, read and
 * write operations, with reads keyed by a UUID.
 */
package com.elrevan.whatsappnearby.library.repository;

import com.elrevan.whatsappnearby.library.repository.operations.Deleter;
import com.elrevan.whatsappnearby.library.repository.operations.ReadRepository;
import com.elrevan.whatsappnearby.library.repository.operations.WriteRepository;
import com.elrevan.whatsappnearby.library.domain.UserProfile;

import java.util.UUID;

public interface UserProfileRepository extends Deleter<UserProfile>, ReadRepository<UserProfile, UUID>, WriteRepository<UserProfile> {
}
