/*
 * Wraps the callback in a ProgressCompleter, attaches it to the future and returns it. The caller
 * then sets a dialog and calls start to show progress.
 */
package com.elrevan.whatsappnearby.library.async;

import android.app.Activity;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

public class FutureCallbacks {
    public static <V> ProgressCompleter<V> addCallback(ListenableFuture<V> task, FutureCallback<? super V> callback, Activity activity) {
        ProgressCompleter<V> progressCompleter = new ProgressCompleter<>(activity, callback);
        // With directExecutor the completer runs on whichever thread finishes the task. If the
        // task is already done, it runs here, so start called later shows no dialog.
        Futures.addCallback(task, progressCompleter, MoreExecutors.directExecutor());
        return progressCompleter;
    }
}
