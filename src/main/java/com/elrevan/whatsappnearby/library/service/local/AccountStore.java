package com.elrevan.whatsappnearby.library.service.local;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.Authorization;
import com.elrevan.whatsappnearby.library.domain.Registration;
import com.elrevan.whatsappnearby.library.domain.User;

/**
 * The device's account: the pending registration, the authorization the server gave, and the
 * stored user.
 */
public interface AccountStore {
    boolean isAuthorized();
    boolean isRegistered();
    Registration getRegistration();
    void saveRegistration(Registration registration);
    void clearRegistration();
    Authorization getAuthorization();
    void saveAuthorization(Authorization authorization);
    String getUserId();
    ListenableFuture<User> getUser();
    ListenableFuture<User> saveUser(User user);
}
