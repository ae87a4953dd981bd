/*
 * Downloads images into files in the app's private files directory through the RestRequestManager,
 * naming each file after the URL. A long URL is shortened, the RoboSpice DefaultKeySanitizer turns
 * the result into a key, and that key becomes the target file name. The download itself always
 * uses the full URL.
 */
package com.elrevan.whatsappnearby.library.service.remote.rest;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.service.remote.PictureService;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.RestRequestManager;

import java.io.File;

import javax.inject.Inject;

public class PictureRestService implements PictureService {

    private final Context context;
    private final RestRequestManager restClient;
    private final CacheDurationProvider cacheDuration;
    /**
     * Holds the key sanitizer, which is created in the constructor rather than injected.
     */
    private final com.octo.android.robospice.persistence.keysanitation.DefaultKeySanitizer requestManager;

    @Inject
    public PictureRestService(Context context,RestRequestManager restClient, CacheDurationProvider cacheDurationProvider) {
        this.context = context;
        this.restClient = restClient;
        this.cacheDuration = cacheDurationProvider;
        this.requestManager = new com.octo.android.robospice.persistence.keysanitation.DefaultKeySanitizer();
    }

    @Override
    public ListenableFuture<Bitmap> loadPicture(String url) {
        // Delegates with caching turned on.
        return loadPictureCached(url, true);
    }

    @Override
    public ListenableFuture<Bitmap> loadPictureCached(final String url, boolean cached) {
        // the cache key is built from at most the first 150 characters of the URL, and the whole
        // URL's hash for a longer one
        String substring = url.length()>=150?(String) url.subSequence(0,150) + url.hashCode():url;
        // The cutoff uses >=, so a URL of exactly 150 characters also gets its hash appended. A
        // 200-character URL yields its first 150 characters followed by the decimal hashCode,
        // which can carry a minus sign.
        String requestCacheKey;
        try {
            requestCacheKey = PictureRestService.this.requestManager.sanitizeKey(substring).toString();
        } catch (com.octo.android.robospice.persistence.exception.KeySanitationExcepion e) {
            // A sanitizer failure is returned as a failed future rather than thrown to the caller.
            return Futures.immediateFailedFuture(e);
        }
        // The provider's int duration is widened to long; with caching off, -1 is passed on.
        long expiryTimeDiff = cached?cacheDuration.getCacheDuration():-1;
        // Equal keys map to the same file, so requests that share a key share one stored file.
        File targetFile = new File(context.getFilesDir(),requestCacheKey);

        // The full URL is downloaded.
        com.octo.android.robospice.request.simple.BitmapRequest pictureRequest = new com.octo.android.robospice.request.simple.BitmapRequest(url,targetFile);
        return restClient.loadBitmap(pictureRequest, expiryTimeDiff);
    }
}
