/*
 * Implements ImageUploader against Cloud Storage. Image and thumbnail ids map to object URLs in
 * two buckets, and each upload runs an ImageUploadTask on its own single-thread executor and
 * returns a ListenableFuture. Every task writes the static transport before using it, and all
 * credentials share the static JSON factory.
 */
package com.elrevan.whatsappnearby.photostorage;

import android.content.Context;

import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.elrevan.whatsappnearby.upload.ImageUploader;

import java.util.concurrent.Executors;

public class ProfileImageUploader implements ImageUploader {

    /**
     * Null until the first ImageUploadTask runs, and each task then replaces it.
     */
    static HttpTransport storage;
    static final JsonFactory jsonFactory = com.google.api.client.json.jackson2.JacksonFactory.getDefaultInstance();

    @Override
    public String getImageUrl(String imageId) {
        return ImageUtils.profileImageUrl(imageId);
    }

    @Override
    public String getThumbnailUrl(String imageId) {
        return ImageUtils.profileThumbnailUrl(imageId);
    }

    @Override
    public ListenableFuture<Void> uploadImage(Context context, byte[] imageBuffer, String imageId) {

        return uploadToBucket(context, imageBuffer, getImageUrl(imageId));
    }

    @Override
    public ListenableFuture<Void> uploadThumbnail(Context context, byte[] imageBuffer, String imageId) {
        return uploadToBucket(context, imageBuffer, getThumbnailUrl(imageId));
    }

    /**
     * Despite its name, photoId is the full destination URL; uploadImage and uploadThumbnail pass
     * in the mapped URL.
     */
    public ListenableFuture<Void> uploadToBucket(Context appContext, final byte[] bitmapArray, String photoId) {


        // A new executor per call means concurrent uploads run on separate threads.
        ListeningExecutorService executor = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
        ListenableFuture<Void> task = executor.submit(new ImageUploadTask(this, appContext, photoId, bitmapArray));
        // shutdown refuses new work but lets the submitted task finish, after which the worker
        // thread ends, so no executor outlives its upload.
        executor.shutdown();

        return task;
    }
}
