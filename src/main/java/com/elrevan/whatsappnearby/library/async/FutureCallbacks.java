package com.elrevan.whatsappnearby.library.async;

import android.app.Activity;

import com.google.c.c.a.j;
import com.google.c.c.a.l;
import com.google.c.c.a.t;

public class FutureCallbacks {
    /**
     * Creating the completer shows nothing; set a dialog, then call start() on the result.
     */
    public static <V> ProgressCompleter<V> addCallback(t<V> task, j<? super V> callback, Activity activity) {
        ProgressCompleter<V> progressCompleter = new ProgressCompleter<>(activity, callback);
        l.a(task, progressCompleter);
        return progressCompleter;
    }
}
