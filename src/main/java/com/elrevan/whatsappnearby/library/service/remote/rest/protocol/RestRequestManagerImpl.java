/*
 * Queues each RestRequest and each bitmap load on one background thread and returns its
 * ListenableFuture. execute first checks an in-memory cache keyed by the request's cache key, then
 * attaches credentials when the request's host equals the configured host, and only then submits
 * loadData. start creates the worker lazily and stop shuts it down; every submit calls start
 * first, so a stopped manager starts again on its next request. The two cache maps share the
 * cachedResults lock and are always written together.
 */
package com.elrevan.whatsappnearby.library.service.remote.rest.protocol;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.octo.android.robospice.request.simple.BitmapRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import javax.inject.Inject;

/**
 * Runs a context's requests one at a time, in the order they are made. Requests to the app's
 * server carry the credentials; results of requests with a cache key are kept with the time they
 * arrived.
 */
public class RestRequestManagerImpl implements RestRequestManager {
    private final CredentialsProvider credentialsProvider;
    /**
     * Results and their arrival times stay for as long as the manager exists; nothing here removes
     * an entry.
     */
    private final Map<String, Object> cachedResults = new HashMap<>();
    private final Map<String, Long> cachedTimes = new HashMap<>();
    /**
     * Null until start runs, and null again after stop.
     */
    private ListeningExecutorService executor;

    @Inject
    public RestRequestManagerImpl(CredentialsProvider credentialsProvider) {
        this.credentialsProvider = credentialsProvider;
    }

    @Override
    public synchronized void start() {
        if (executor == null) {
            executor = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
        }
    }

    @Override
    public synchronized void stop() {
        if (executor != null) {
            // shutdown lets work already queued finish but accepts no new work.
            executor.shutdown();
            executor = null;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> ListenableFuture<T> execute(final RestRequest<T> request) {
        final String cacheKey = request.getCacheKey();
        if (cacheKey != null) {
            synchronized (cachedResults) {
                Long time = cachedTimes.get(cacheKey);
                // The age is the current time minus the stored time: a result stored 30000 ms ago
                // with a 60000 ms expiry is reused, while one stored 60000 ms ago is not. A cached
                // null result is returned as well.
                if (time != null && System.currentTimeMillis() - time < request.getCacheExpiryDuration()) {
                    return Futures.immediateFuture((T) cachedResults.get(cacheKey));
                }
            }
        }
        // Requests to any other host never get the credentials.
        if (request.getHost().equals(RestService.getRestServiceSettings().getHost())) {
            request.setCredentials(credentialsProvider.getCredentials());
        }
        start();
        return executor.submit(new Callable<T>() {
            @Override
            public T call() {
                // A loadData that throws fails the future and leaves the cache unchanged.
                T result = request.loadData();
                if (cacheKey != null) {
                    synchronized (cachedResults) {
                        cachedResults.put(cacheKey, result);
                        cachedTimes.put(cacheKey, System.currentTimeMillis());
                    }
                }
                return result;
            }
        });
    }

    @Override
    public ListenableFuture<Bitmap> loadBitmap(final BitmapRequest request, final long expiryTimeDiff) {
        start();
        return executor.submit(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                File file = request.getCacheFile();
                // A value of -1 skips the cache file entirely; otherwise the file is reused only
                // while its age since modification is below expiryTimeDiff, so a file 10000 ms old
                // passes a 60000 ms limit.
                if (expiryTimeDiff != -1 && file.exists()
                        && System.currentTimeMillis() - file.lastModified() < expiryTimeDiff) {
                    return BitmapFactory.decodeFile(file.getPath());
                }
                // Otherwise the picture is loaded from the network.
                return request.loadDataFromNetwork();
            }
        });
    }
}
