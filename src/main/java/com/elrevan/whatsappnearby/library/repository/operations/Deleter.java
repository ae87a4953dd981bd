/*
 * Removes one stored entity and signals completion through a future that carries no value.
 */
package com.elrevan.whatsappnearby.library.repository.operations;

import com.google.common.util.concurrent.ListenableFuture;

public interface Deleter<T> {
    ListenableFuture<Void> delete(T entity);
}
