package com.elrevan.whatsappnearby.library.service.local;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.Country;

import java.util.List;

/**
 * The countries stored on the device, as a list the caller may reorder.
 */
public interface CountryProvider {
    ListenableFuture<List<Country>> getCountries();
}
