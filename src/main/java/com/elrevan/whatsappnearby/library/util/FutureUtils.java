package com.elrevan.whatsappnearby.library.util;

import com.google.c.a.b;
import com.google.c.c.a.l;
import com.google.c.c.a.t;

public class FutureUtils {

    public static <V> t<Void> toVoidFuture(final t<V> future) {
        return l.a(future, new b() {
            @Override
            public Void a(final Object input) {
                return null;
            }
        });
    }

    public static <V, O> t<O> toConstantFuture(final t<V> future, final O value) {
        return l.a(future, new b() {
            @Override
            public O a(final Object input) {
                // Ignores its input and always returns the captured value.
                return value;
            }
        });
    }
}
