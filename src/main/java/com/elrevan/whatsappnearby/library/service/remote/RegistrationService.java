/*
 * Contract for registration: submitting a Registration yields a Registration, and exchanging one
 * yields an Authorization, both asynchronously.
 */
package com.elrevan.whatsappnearby.library.service.remote;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.Authorization;
import com.elrevan.whatsappnearby.library.domain.Registration;

public interface RegistrationService {
    ListenableFuture<Registration> register(Registration registration);

    ListenableFuture<Authorization> exchangeRegistration(Registration registration);
}
