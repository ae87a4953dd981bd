/*
 * Registration contract. register returns a Registration, and registerUser turns a Registration
 * into a locally stored User in UserRegistrationImpl.
 */
package com.elrevan.whatsappnearby.library.service;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.Registration;
import com.elrevan.whatsappnearby.library.domain.User;

public interface UserRegistration {
    ListenableFuture<Registration> register(Registration registration);
    ListenableFuture<User> registerUser(Registration registration);
}
