/*
 * Contract for loading a Facebook id's picture as a Bitmap, sized by a FacebookPictureRequest,
 * with a caching flag.
 */
package com.elrevan.whatsappnearby.library.service.remote;

import android.graphics.Bitmap;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.FacebookPictureRequest;

public interface FacebookPictureService {

    ListenableFuture<Bitmap> loadFacebookPicture(String facebookId, FacebookPictureRequest request, Boolean caching);
}
