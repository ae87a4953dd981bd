/*
 * Adapts a Guava ListenableFuture so it ends with a different result while keeping the timing and
 * failures of the original.
 */
package com.elrevan.whatsappnearby.library.util;

import com.google.common.base.Function;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

public class FutureUtils {

    /**
     * Maps whatever value the input yields to null. The direct executor runs the mapping on the
     * thread that completes the input, and a failed input fails the result the same way.
     */
    public static <V> ListenableFuture<Void> toVoidFuture(final ListenableFuture<V> future) {
        return Futures.transform(future, new Function() {
            @Override
            public Void apply(final Object input) {
                return null;
            }
        }, MoreExecutors.directExecutor());
    }

    /**
     * Drops the input's result and completes with the given value once the input succeeds; if the
     * input fails, the returned future fails too and the value is never used.
     */
    public static <V, O> ListenableFuture<O> toConstantFuture(final ListenableFuture<V> future, final O value) {
        return Futures.transform(future, new Function() {
            @Override
            public O apply(final Object input) {
                return value;
            }
        }, MoreExecutors.directExecutor());
    }
}
