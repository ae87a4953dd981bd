/*
 * Contract for loading a Bitmap from a URL, with a variant that lets the caller choose whether
 * caching applies.
 */
package com.elrevan.whatsappnearby.library.service.remote;

import android.graphics.Bitmap;

import com.google.common.util.concurrent.ListenableFuture;

public interface PictureService {

    ListenableFuture<Bitmap> loadPictureCached(String url, boolean caching);

    ListenableFuture<Bitmap> loadPicture(String url);
}
