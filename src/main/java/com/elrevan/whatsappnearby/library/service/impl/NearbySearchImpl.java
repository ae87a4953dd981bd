/*
 * Builds nearby-user queries from a location and options and hands each one to
 * UserLiteListService, returning its future unchanged. The closest query sends a single Point
 * geometry. The further query projects the location into plane coordinates and scatters random
 * sample points in a square of side size around it. It unprojects each sample back to LngLat and
 * collects them in a MultiPoint geometry.
 */
package com.elrevan.whatsappnearby.library.service.impl;

import android.graphics.PointF;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.ClosestOptions;
import com.elrevan.whatsappnearby.library.domain.ClosestRequest;
import com.elrevan.whatsappnearby.library.domain.Coordinates;
import com.elrevan.whatsappnearby.library.domain.FurtherOptions;
import com.elrevan.whatsappnearby.library.domain.FurtherRequest;
import com.elrevan.whatsappnearby.library.domain.Geometry;
import com.elrevan.whatsappnearby.library.domain.LngLat;
import com.elrevan.whatsappnearby.library.domain.Projection;
import com.elrevan.whatsappnearby.library.domain.UserLiteList;
import com.elrevan.whatsappnearby.library.service.NearbySearch;
import com.elrevan.whatsappnearby.library.service.remote.UserLiteListService;

import java.util.Date;
import java.util.Random;

import javax.inject.Inject;

public class NearbySearchImpl implements NearbySearch {

    private final UserLiteListService remote;

    @Inject
    public NearbySearchImpl(UserLiteListService remote) {
        this.remote = remote;
    }

    /**
     * The options go along unchanged. The geometry holds only the caller's location.
     */
    protected ClosestRequest buildClosestRequest(LngLat aroundMe, ClosestOptions closestOptions) {
        return new ClosestRequest()
                .setGeometry(new Geometry(Geometry.Type.Point, new Coordinates(aroundMe)))
                .setOptions(closestOptions);
    }

    protected FurtherRequest buildFurtherRequest(LngLat aroundMe, FurtherOptions furtherOptions) {
        // The MultiPoint starts with no coordinates and the loop below adds to its list, so with
        // zero samples it stays empty.
        FurtherRequest request = new FurtherRequest()
                .setOptions(furtherOptions)
                .setGeometry(new Geometry(Geometry.Type.MultiPoint));
        int size = furtherOptions.getSize();
        // The projection uses the same size and zoom as the offsets, so the samples stay within
        // that extent.
        Projection projection = new Projection(size).setZoom(furtherOptions.getZoom());
        PointF center = projection.project(aroundMe);

        // The seed comes from the wall clock in milliseconds, so each call sends a different set
        // of samples.
        long xSeed = new Date().getTime();
        Random xRandom = new Random(xSeed);

        // Drawn from the x generator, so the two sequences differ even within one millisecond.
        long ySeed = xRandom.nextLong();
        Random yRandom = new Random(ySeed);

        // random sample points scattered around the projected center
        for (int i = 0; i < furtherOptions.getSamples(); i++) {
            int xLength = 2;
            int xSign;
            // nextInt(2) gives 0 or 1, which maps to a sign of -1 or +1. The y sign is chosen the
            // same way from its own generator.
            switch (xRandom.nextInt(xLength)) {
            case 0:
                xSign = -1;
                break;
            default:
                xSign = 1;
                break;
            }

            int yLength = 2;
            int ySign;
            switch (yRandom.nextInt(yLength)) {
            case 0:
                ySign = -1;
                break;
            default:
                ySign = 1;
                break;
            }

            // Each offset is sign times [0,1) times size/2. For example, size 256, nextFloat 0.5
            // and sign -1 give -64, so every sample stays within size/2 of the center on each
            // axis.
            float xSize = xSign * xRandom.nextFloat() * furtherOptions.getSize() / 2.0f;
            float ySize = ySign * yRandom.nextFloat() * furtherOptions.getSize() / 2.0f;

            PointF randomPoint = new PointF(center.x + xSize, center.y + ySize);
            // Offsets are added in plane coordinates and converted back here, so the spread
            // follows the projection and is not in degrees.
            LngLat lngLat = projection.unproject(randomPoint);

            request.getGeometry().getCoordinates().add(lngLat);
        }
        return request;
    }

    @Override
    public ListenableFuture<UserLiteList> findClosest(LngLat aroundMe, ClosestOptions closestOptions) {
        // The request is built on the calling thread, and only the remote load is asynchronous.
        ClosestRequest theRequest = buildClosestRequest(aroundMe, closestOptions);
        return remote.loadClosestUsers(theRequest);
    }

    @Override
    public ListenableFuture<UserLiteList> findFurther(LngLat aroundMe, FurtherOptions furtherOptions) {
        // Every call samples new random points, so repeating the same arguments does not repeat
        // the request.
        FurtherRequest theRequest = buildFurtherRequest(aroundMe, furtherOptions);
        return remote.loadFurtherUsers(theRequest);
    }
}
