/*
 * Loads a Facebook profile picture in two chained asynchronous steps. First, a RestRequest built
 * with the Facebook id as its base and the size options as query parameters returns a
 * FacebookPicture whose data holds the image URL. That URL is then downloaded as a Bitmap through
 * PictureRestService. Guava future transforms on the direct executor join the steps, so a failure
 * in the first step fails the Bitmap future without starting the download.
 */
package com.elrevan.whatsappnearby.library.service.remote.rest;

import android.graphics.Bitmap;

import com.google.common.base.Function;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.elrevan.whatsappnearby.library.domain.FacebookPicture;
import com.elrevan.whatsappnearby.library.domain.FacebookPictureRequest;
import com.elrevan.whatsappnearby.library.service.remote.FacebookPictureService;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.RestRequest;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.RestRequestManager;

import javax.inject.Inject;

public class FacebookPictureRestService implements FacebookPictureService {
    private final RestRequestManager restClient;
    final PictureRestService pictureService;

    @Inject
    public FacebookPictureRestService(RestRequestManager restClient, PictureRestService pictureService) {
        this.restClient = restClient;
        this.pictureService = pictureService;
    }

    public ListenableFuture<String> getFacebookPictureUrl(final String facebookId, final FacebookPictureRequest request){
        ListenableFuture<FacebookPicture> availablePicturesUrl = restClient.execute(new RestRequest<FacebookPicture>(facebookId, FacebookPicture.class) {

            @Override
            public FacebookPicture loadData() {
                return fetchPicture();
            }

            public FacebookPicture fetchPicture() {

                // Options are appended in the order height, type, width, each only when non-null.
                // For example, height 200, no type and width 100 give
                // /picture?redirect=0&height=200&width=100.
                String url = "";
                url += "/picture?redirect=0";
                if (request.getHeight() != null)
                    url += "&height=" + request.getHeight();
                if (request.getType() != null)
                    url += "&type=" + request.getType();
                if (request.getWidth() != null)
                    url += "&width=" + request.getWidth();

                return get(url);
            }
        });


        return Futures.transform(availablePicturesUrl,new Function<FacebookPicture, String>() {
            @Override
            public String apply(FacebookPicture function) {
                // Unwraps data.url from the response on the thread that completes the request
                // future.
                return function.getData().getUrl();
            }
        }, MoreExecutors.directExecutor());
    }

    @Override
    public ListenableFuture<Bitmap> loadFacebookPicture(final String facebookId, final FacebookPictureRequest request, final Boolean cached) {
        ListenableFuture<String> pictureUrlTask = getFacebookPictureUrl(facebookId, request);
        return Futures.transformAsync(pictureUrlTask, new AsyncFunction<String, Bitmap>() {
            @Override
            public ListenableFuture<Bitmap> apply(String str) {
                // cached is a Boolean unboxed into loadPictureCached's boolean parameter. A null
                // flag therefore throws here and fails the returned future.
                return pictureService.loadPictureCached(str, cached);
            }
        }, MoreExecutors.directExecutor());
    }
}
