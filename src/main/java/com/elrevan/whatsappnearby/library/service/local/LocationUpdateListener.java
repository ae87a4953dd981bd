package com.elrevan.whatsappnearby.library.service.local;

import android.location.Location;

public interface LocationUpdateListener {
    void onLocationUpdate(Location location);
}
