/*
 * Declares the storage contract for Country entities by combining the shared delete, read and
 * write operations, with reads keyed by an Integer id.
 */
package com.elrevan.whatsappnearby.library.repository;

import com.elrevan.whatsappnearby.library.repository.operations.Deleter;
import com.elrevan.whatsappnearby.library.repository.operations.ReadRepository;
import com.elrevan.whatsappnearby.library.repository.operations.WriteRepository;
import com.elrevan.whatsappnearby.library.domain.Country;

public interface CountryRepository extends Deleter<Country>, ReadRepository<Country, Integer>, WriteRepository<Country> {
}
