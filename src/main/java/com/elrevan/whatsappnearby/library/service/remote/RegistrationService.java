package com.elrevan.whatsappnearby.library.service.remote;

import com.google.c.c.a.t;
import com.elrevan.whatsappnearby.library.domain.Authorization;
import com.elrevan.whatsappnearby.library.domain.Registration;

/**
 * register posts a Registration. exchangeRegistration trades the same object for an Authorization.
 */
public interface RegistrationService {
    t<Registration> register(Registration registration);

    t<Authorization> exchangeRegistration(Registration registration);
}
