/*
 * Contract for running RestRequest objects and bitmap downloads asynchronously, with start and
 * stop bracketing the life of the worker.
 */
package com.elrevan.whatsappnearby.library.service.remote.rest.protocol;

import android.graphics.Bitmap;

import com.google.common.util.concurrent.ListenableFuture;
import com.octo.android.robospice.request.simple.BitmapRequest;

/**
 * Runs REST requests and picture downloads off the UI thread.
 */
public interface RestRequestManager {
    <T> ListenableFuture<T> execute(RestRequest<T> request);

    /**
     * Reuses the request's file while it is younger than expiryTimeDiff milliseconds; -1 always
     * downloads.
     */
    ListenableFuture<Bitmap> loadBitmap(BitmapRequest request, long expiryTimeDiff);

    void start();

    /**
     * In RestRequestManagerImpl, a later execute or loadBitmap starts the worker again.
     */
    void stop();
}
