/*
 * Chains the profile update so each step starts only after the previous one succeeded: remote
 * save, reading the stored user, local profile save, then saving the user with the new profile. A
 * failure at any step fails the returned future and skips the remaining steps. A remote save can
 * therefore succeed without any local change.
 */
package com.elrevan.whatsappnearby.library.service.impl;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.elrevan.whatsappnearby.library.domain.User;
import com.elrevan.whatsappnearby.library.domain.UserProfile;
import com.elrevan.whatsappnearby.library.service.local.AccountStore;
import com.elrevan.whatsappnearby.library.util.FutureUtils;

import javax.inject.Inject;

/**
 * Reads profiles from the remote service only, and after a successful remote save also stores the
 * profile locally as the stored user's profile.
 */
public class UserProfileService implements com.elrevan.whatsappnearby.library.service.UserProfileService {

    private final com.elrevan.whatsappnearby.library.service.remote.UserProfileService remoteProfiles;
    final com.elrevan.whatsappnearby.library.service.local.UserProfileService profileStore;
    final AccountStore localUserStore;

    @Inject
    public UserProfileService(AccountStore localUserStore,
                              com.elrevan.whatsappnearby.library.service.local.UserProfileService profileStore,
                              com.elrevan.whatsappnearby.library.service.remote.UserProfileService remoteProfiles) {
        this.localUserStore = localUserStore;
        this.profileStore = profileStore;
        this.remoteProfiles = remoteProfiles;
    }

    @Override
    public ListenableFuture<UserProfile> getProfile() {
        return remoteProfiles.loadUserProfile();
    }

    @Override
    public ListenableFuture<UserProfile> updateProfile(final UserProfile profile) {
        return Futures.transformAsync(remoteProfiles.saveUserProfile(profile),new AsyncFunction<Void, UserProfile>() {
            @Override
            public ListenableFuture<UserProfile> apply(Void aVoid) throws InterruptedException, java.util.concurrent.ExecutionException {
                // Blocks on the stored user inside a direct-executor continuation, so it holds
                // whichever thread completed the remote save. Checked exceptions from this read
                // fail the returned future.
                final User user = localUserStore.getUser().get();
                // The caller's profile is changed in place to point at the stored user before the
                // local save.
                profile.setUser(user);
                return Futures.transformAsync(profileStore.saveProfile(profile), new AsyncFunction<UserProfile, UserProfile>() {
                    @Override
                    public ListenableFuture<UserProfile> apply(UserProfile saved) {
                        // The saved profile becomes the stored user's own profile.
                        user.setProfile(saved);
                        // Saving the user is the last step and runs only after the profile was
                        // stored locally.
                        return FutureUtils.toConstantFuture(localUserStore.saveUser(user), saved);
                    }
                }, MoreExecutors.directExecutor());
            }
        }, MoreExecutors.directExecutor());
    }
}
