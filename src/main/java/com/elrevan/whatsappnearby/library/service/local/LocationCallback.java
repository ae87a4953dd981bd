package com.elrevan.whatsappnearby.library.service.local;

public interface LocationCallback {
    void onLocationReady();
}
