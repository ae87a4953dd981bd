/*
 * Reads stored entities through futures, either one by its identifier or every entity as a list.
 */
package com.elrevan.whatsappnearby.library.repository.operations;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

public interface ReadRepository<T, ID> {
    ListenableFuture<T> findById(ID itemId);

    ListenableFuture<List<T>> findAll();
}
