/*
 * register passes the Registration straight to the remote service. registerUser chains several
 * steps: it exchanges the registration for an Authorization and saves that locally. It then fills
 * in a User with the authorized id and default settings, attaches the fetched address book and
 * saves the user locally. Each step waits for the one before, and a failure skips every later
 * step. An authorization that is already saved stays saved if a later step fails.
 */
package com.elrevan.whatsappnearby.library.service.impl;

import com.google.common.base.Function;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.elrevan.whatsappnearby.library.domain.AddressBook;
import com.elrevan.whatsappnearby.library.domain.Authorization;
import com.elrevan.whatsappnearby.library.domain.Registration;
import com.elrevan.whatsappnearby.library.domain.User;
import com.elrevan.whatsappnearby.library.domain.UserSettings;
import com.elrevan.whatsappnearby.library.service.AddressBookService;
import com.elrevan.whatsappnearby.library.service.UserRegistration;
import com.elrevan.whatsappnearby.library.service.local.AccountStore;
import com.elrevan.whatsappnearby.library.service.remote.RegistrationService;

import javax.inject.Inject;

public class UserRegistrationImpl implements UserRegistration {

    private final RegistrationService remoteRegistration;
    final AccountStore localStore;
    final AddressBookService addressBooks;

    @Inject
    public UserRegistrationImpl(AccountStore localStore, RegistrationService remoteRegistration, AddressBookService addressBooks) {
        this.localStore = localStore;
        this.remoteRegistration = remoteRegistration;
        this.addressBooks = addressBooks;
    }


    @Override
    public ListenableFuture<Registration> register(Registration registration) {
        return remoteRegistration.register(registration);
    }

    @Override
    public ListenableFuture<User> registerUser(Registration registration) {
        // saveAuthorization runs on the thread that completes the exchange and finishes before any
        // later stage starts.
        ListenableFuture<Authorization> registered =
            Futures.transform(
                remoteRegistration.exchangeRegistration(registration),
                new Function<Authorization, Authorization>() {
                    @Override
                    public Authorization apply(Authorization authorization) {
                        localStore.saveAuthorization(authorization);
                        return authorization;
                    }
                }, MoreExecutors.directExecutor());

        // A single User, created up front, is captured by the stage functions. Each stage fills in
        // part of it, so it is complete only when the last stage runs.
        final User user = new User();

        ListenableFuture<User> userReady =
            Futures.transformAsync(
                Futures.transformAsync(
                    Futures.transform(
                        registered,
                        new Function<Authorization, User>() {
                            @Override
                            public User apply(Authorization input) {
                                user.setId(input.getUser());
                                user.setSettings(UserSettings.createDefault());
                                // The settings point back to their user, so the two objects refer
                                // to each other before the user is saved.
                                user.getSettings().setUser(user);
                                return user;
                            }
                        }, MoreExecutors.directExecutor()),
                    new AsyncFunction<User, AddressBook>() {
                        @Override
                        public ListenableFuture<AddressBook> apply(User input) {
                            // The incoming user is ignored. The fetch starts only after the
                            // previous stages succeed, so a failed exchange never reads the
                            // address book.
                            return addressBooks.getAddressBook();
                        }
                    }, MoreExecutors.directExecutor()),
                new AsyncFunction<AddressBook, User>() {
                    @Override
                    public ListenableFuture<User> apply(AddressBook addressBook) {
                        user.setAddressBook(addressBook);

                        // The chain's final result is whatever saveUser resolves to, not
                        // necessarily the captured instance.
                        return localStore.saveUser(user);
                    }
                }, MoreExecutors.directExecutor());

        return userReady;
    }
}
