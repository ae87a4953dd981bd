package com.elrevan.whatsappnearby.library.service;

import com.google.c.c.a.t;
import com.elrevan.whatsappnearby.library.domain.Registration;
import com.elrevan.whatsappnearby.library.domain.User;

/**
 * register only forwards. registerUser also stores the authorization and user locally.
 */
public interface UserRegistration {
    t<Registration> register(Registration registration);
    t<User> registerUser(Registration registration);
}
