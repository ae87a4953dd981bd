/*
 * Contract for storing a profile picture and its thumbnail under one image id, and for building
 * the URLs that fetch each of them back. The upload futures carry no value and signal only
 * completion or failure.
 */
package com.elrevan.whatsappnearby.upload;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Uploads a profile picture and its thumbnail under an image id, and gives their URLs.
 */
public interface ImageUploader {
    String getImageUrl(String imageId);
    String getThumbnailUrl(String imageId);
    ListenableFuture<Void> uploadImage(Context context, byte[] imageBuffer, String imageId);
    ListenableFuture<Void> uploadThumbnail(Context context, byte[] imageBuffer, String imageId);
}
