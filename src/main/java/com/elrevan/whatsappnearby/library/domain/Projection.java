/*
 * Maps LngLat to pixel coordinates in spherical Mercator and back. At zoom 0 one tile of tileSize
 * pixels spans the world, and each zoom level doubles both axes. unproject inverts project for
 * latitudes inside the clamp.
 */
package com.elrevan.whatsappnearby.library.domain;

import android.graphics.PointF;

// Mercator projection between coordinates and pixel positions at a zoom level.
public class Projection {
    private final PointF pixelOrigin;
    private final double pixelsPerLonDegree;
    private final double pixelsPerLonRadian;
    private final int tileSize;
    /**
     * Zoom must stay between 0 and 30 so that 1 << zoom is a positive tile count. The default is
     * 1.
     */
    private int zoom = 1;

    public Projection(int tileSize) {
        this.tileSize = tileSize;

        // The tile centre is longitude 0, latitude 0. With 256 the origin is (128, 128), and 360
        // degrees span 256 pixels.
        pixelOrigin = new PointF(tileSize / 2f, tileSize / 2f);
        pixelsPerLonDegree = tileSize / 360.0;
        pixelsPerLonRadian = tileSize / (2 * Math.PI);
    }

    public Projection() {
        this(256);
    }

    public Projection setZoom(int zoom) {
        this.zoom = zoom;
        return this;
    }

    double clamp(double value, double min, double max) {
        return Math.min(Math.max(value, min), max);
    }

    double toRadians(double degrees) {
        return degrees * (Math.PI / 180);
    }

    double toDegrees(double radians) {
        return radians / (Math.PI / 180);
    }

    public PointF project(LngLat coordinate) {
        PointF point = new PointF(0, 0);

        double longitude = coordinate.getLng();
        double latitude = coordinate.getLat();

        // For example, with tileSize 256, longitude 180 gives 128 + 180 × 256/360 = 256.
        point.x = (float) (pixelOrigin.x + longitude * pixelsPerLonDegree);

        // Clamping the sine keeps the log finite, because latitude ±90 would divide by zero. It
        // limits y to about ±89.2 degrees.
        double siny = clamp(Math.sin(toRadians(latitude)), -0.9999,
                0.9999);
        // Latitude 0 gives siny 0 and log(1) = 0, so y stays at 128. North lies at smaller y
        // because of the negative factor.
        point.y = (float) (pixelOrigin.y + 0.5 * Math.log((1 + siny) / (1 - siny))
                * -pixelsPerLonRadian);

        int numTiles = 1 << zoom;
        // At zoom 1 the example point (256, 128) becomes (512, 256).
        point.x = point.x * numTiles;
        point.y = point.y * numTiles;

        return point;
    }

    // Note: scales the given point in place before converting it.
    public LngLat  unproject(PointF point) {
        int numTiles = 1 << zoom;
        point.x = point.x / numTiles;
        point.y = point.y / numTiles;

        double longitude = (point.x - pixelOrigin.x) / pixelsPerLonDegree;
        // Reverses the Mercator y formula with 2·atan(exp(t)) − π/2. For example, y 128 at zoom 0
        // gives latitude 0.
        double latitude = toDegrees(2 * Math.atan(Math.exp((point.y - pixelOrigin.y)/ -pixelsPerLonRadian)) - Math.PI/2);

        // Arguments go longitude first, matching the LngLat constructor.
        return new LngLat(longitude, latitude);
    }

}
