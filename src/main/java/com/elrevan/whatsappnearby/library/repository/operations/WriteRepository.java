package com.elrevan.whatsappnearby.library.repository.operations;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Collection;
import java.util.List;

/**
 * In the ORMLite implementation each write inserts a new row or updates the existing one.
 */
public interface WriteRepository<T> {
    //Save entity
    ListenableFuture<T> save(T item);

    //Save items to database by batches.
    ListenableFuture<Collection<T>> saveAll(Collection<T> items);

    //Save items to database by batches.
    ListenableFuture<List<T>> saveList(List<T> items);
}
