package com.elrevan.whatsappnearby.library.repository.operations;

import com.google.c.c.a.t;

/**
 * Removes one entity; the Void result holds no entity back.
 */
public interface Deleter<T> {
    t<Void> delete(T entity);
}
