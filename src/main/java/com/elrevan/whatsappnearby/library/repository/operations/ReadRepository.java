package com.elrevan.whatsappnearby.library.repository.operations;

import com.google.c.c.a.t;

import java.util.List;

public interface ReadRepository<T, ID> {
    /**
     * In the ORMLite implementation a key with no row yields null.
     */
    t<T> findById(ID itemId);

    t<List<T>> findAll();
}
