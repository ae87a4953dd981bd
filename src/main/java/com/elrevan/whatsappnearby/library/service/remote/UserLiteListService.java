/*
 * Contract for loading UserLiteList results, either further or closest users as set by the request
 * object, and for sending a LngLat location update.
 */
package com.elrevan.whatsappnearby.library.service.remote;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.ClosestRequest;
import com.elrevan.whatsappnearby.library.domain.FurtherRequest;
import com.elrevan.whatsappnearby.library.domain.LngLat;
import com.elrevan.whatsappnearby.library.domain.UserLiteList;

public interface UserLiteListService {

    public ListenableFuture<UserLiteList> loadFurtherUsers(FurtherRequest furtherRequest);

    public ListenableFuture<UserLiteList> loadClosestUsers(ClosestRequest closestRequest);

    /**
     * Completes with no value, so the caller learns only success or failure.
     */
    public ListenableFuture<Void> updateLocation(LngLat lngLat);
}
