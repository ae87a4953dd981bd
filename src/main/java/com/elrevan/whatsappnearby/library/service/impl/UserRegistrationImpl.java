package com.elrevan.whatsappnearby.library.service.impl;

import com.google.c.a.b;
import com.google.c.c.a.d;
import com.google.c.c.a.l;
import com.google.c.c.a.t;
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


    /**
     * Only forwards to the remote service. Nothing is stored locally.
     */
    @Override
    public t<Registration> register(Registration registration) {
        return remoteRegistration.register(registration);
    }

    /**
     * Exchanges the registration for an authorization, then builds the user with default settings,
     * attaches the address book and saves the user.
     */
    @Override
    public t<User> registerUser(Registration registration) {
        t<Authorization> registered =
            l.a(
                remoteRegistration.exchangeRegistration(registration),
                new b<Authorization, Authorization>() {
                    @Override
                    public Authorization a(Authorization authorization) {
                        // The authorization is stored in this step, ahead of the user and
                        // address-book steps.
                        localStore.saveAuthorization(authorization);
                        return authorization;
                    }
                });

        // One User instance is shared by the callbacks below. They fill it in order: id and
        // settings, then address book, then save.
        final User user = new User();

        t<User> userReady =
            l.a(
                l.a(
                    l.a(
                        registered,
                        new b<Authorization, User>() {
                            @Override
                            public User a(Authorization input) {
                                user.setId(input.getUser());
                                user.setSettings(UserSettings.createDefault());
                                // The settings get a back-reference to their user once they exist.
                                user.getSettings().setUser(user);
                                return user;
                            }
                        }),
                    new d<User, AddressBook>() {
                        @Override
                        public t<AddressBook> a(User input) {
                            // The input is ignored. The address book is fetched independently of
                            // it.
                            return addressBooks.getAddressBook();
                        }
                    }),
                new d<AddressBook, User>() {
                    @Override
                    public t<User> a(AddressBook addressBook) {
                        user.setAddressBook(addressBook);

                        // The result of saving the user is what registerUser returns.
                        return localStore.saveUser(user);
                    }
                });

        return userReady;
    }
}
