package com.elrevan.whatsappnearby.library.service.local;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.LngLat;

/**
 * The device's location source. The last location is null when none is known.
 */
public interface LocationService {
    void connect();
    void disconnect();
    ListenableFuture<LngLat> getLastLocation();
    void startUpdates();
    void stopUpdates();
    void setCallback(LocationCallback callback);
    void setLocationListener(LocationUpdateListener listener);
}
