/*
 * Declares the storage contract for User entities by combining the shared delete, read and write
 * operations, with reads keyed by a String id.
 */
package com.elrevan.whatsappnearby.library.repository;

import com.elrevan.whatsappnearby.library.repository.operations.Deleter;
import com.elrevan.whatsappnearby.library.repository.operations.ReadRepository;
import com.elrevan.whatsappnearby.library.repository.operations.WriteRepository;
import com.elrevan.whatsappnearby.library.domain.User;

public interface UserRepository extends Deleter<User>, ReadRepository<User, String>, WriteRepository<User> {
}
