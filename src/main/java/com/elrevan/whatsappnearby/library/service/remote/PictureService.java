package com.elrevan.whatsappnearby.library.service.remote;

import android.graphics.Bitmap;

import com.google.c.c.a.t;

/**
 * loadPicture is the cached variant with caching switched on.
 */
public interface PictureService {

    t<Bitmap> loadPictureCached(String url, boolean caching);

    t<Bitmap> loadPicture(String url);
}
