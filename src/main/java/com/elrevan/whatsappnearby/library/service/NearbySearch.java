/*
 * Finds users around a longitude/latitude point in two modes, each shaped by its own options type.
 * Both modes return a future UserLiteList. NearbySearchImpl sends one point for closest and random
 * samples for further.
 */
package com.elrevan.whatsappnearby.library.service;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.ClosestOptions;
import com.elrevan.whatsappnearby.library.domain.FurtherOptions;
import com.elrevan.whatsappnearby.library.domain.LngLat;
import com.elrevan.whatsappnearby.library.domain.UserLiteList;

public interface NearbySearch {
    ListenableFuture<UserLiteList> findFurther(LngLat aroundMe, FurtherOptions furtherOptions);
    ListenableFuture<UserLiteList> findClosest(LngLat aroundMe, ClosestOptions closestOptions);
}
