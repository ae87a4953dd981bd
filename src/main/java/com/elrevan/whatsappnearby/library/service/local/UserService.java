package com.elrevan.whatsappnearby.library.service.local;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.User;

public interface UserService {
    ListenableFuture<User> fetchUser(String id);
    ListenableFuture<User> updateUser(User user);
}
