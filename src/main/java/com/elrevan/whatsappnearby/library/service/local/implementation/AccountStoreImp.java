package com.elrevan.whatsappnearby.library.service.local.implementation;

import android.content.SharedPreferences;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.library.domain.Authorization;
import com.elrevan.whatsappnearby.library.domain.Registration;
import com.elrevan.whatsappnearby.library.domain.User;
import com.elrevan.whatsappnearby.library.repository.RepositoryProvider;
import com.elrevan.whatsappnearby.library.service.local.AccountStore;
import com.elrevan.whatsappnearby.library.util.JsonUtils;

import javax.inject.Inject;

/**
 * Keeps the registration and the authorization in the preferences as JSON, so both survive a
 * restart. The user id is the authorization's user; the user itself lives in the database.
 */
public class AccountStoreImp implements AccountStore {
    private static final String REGISTRATION_KEY = AccountStore.class.getCanonicalName() + ".registration";
    private static final String AUTHORIZATION_KEY = AccountStore.class.getCanonicalName() + ".authorization";

    private final SharedPreferences prefs;
    private final RepositoryProvider databaseProvider;

    @Inject
    public AccountStoreImp(SharedPreferences prefs, RepositoryProvider databaseProvider) {
        this.prefs = prefs;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public boolean isAuthorized() {
        return getAuthorization() != null;
    }

    @Override
    public boolean isRegistered() {
        return getRegistration() != null;
    }

    @Override
    public Registration getRegistration() {
        return read(REGISTRATION_KEY, Registration.class);
    }

    @Override
    public void saveRegistration(Registration registration) {
        prefs.edit().putString(REGISTRATION_KEY, JsonUtils.toJson(registration)).commit();
    }

    @Override
    public void clearRegistration() {
        prefs.edit().remove(REGISTRATION_KEY).commit();
    }

    @Override
    public Authorization getAuthorization() {
        return read(AUTHORIZATION_KEY, Authorization.class);
    }

    @Override
    public void saveAuthorization(Authorization authorization) {
        prefs.edit().putString(AUTHORIZATION_KEY, JsonUtils.toJson(authorization)).commit();
    }

    @Override
    public String getUserId() {
        Authorization authorization = getAuthorization();
        return authorization != null ? authorization.getUser() : null;
    }

    @Override
    public ListenableFuture<User> getUser() {
        return databaseProvider.getUserRepository().findById(getUserId());
    }

    @Override
    public ListenableFuture<User> saveUser(User user) {
        return databaseProvider.getUserRepository().save(user);
    }

    private <T> T read(String key, Class<T> type) {
        String json = prefs.getString(key, null);
        return json != null ? JsonUtils.fromJson(json, type) : null;
    }
}
