/*
 * Registers with Google Cloud Messaging and caches the resulting ID in SharedPreferences together
 * with the app's versionCode. A cached ID counts only while the stored versionCode equals the
 * current one; otherwise an empty string comes back so the caller registers again. Registration
 * runs its blocking call on a new single-thread executor and saves the ID before the future
 * completes. Availability comes from the Play Services status check.
 */
package com.elrevan.whatsappnearby.library.service.messaging.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.elrevan.whatsappnearby.library.service.messaging.GcmRegistration;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import javax.inject.Inject;

public class GcmRegistrationImpl implements GcmRegistration {
    final AccountProvider accountProvider;

    /**
     * Obtained once in the constructor from the given context and reused by every register call.
     */
    final com.google.android.gms.gcm.GoogleCloudMessaging gcmInstance;

    private static final String TAG = GcmRegistrationImpl.class.getCanonicalName();
    private static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";

    private final Context context;
    private final SharedPreferences prefs;

    @Inject
    public GcmRegistrationImpl(Context context, SharedPreferences prefs, AccountProvider accountProvider) {
        this.context = context;
        this.prefs = prefs;
        this.accountProvider = accountProvider;
        this.gcmInstance = com.google.android.gms.gcm.GoogleCloudMessaging.getInstance(context);
    }

    @Override
    public String getServiceName() {
        return "gcm";
    }

    @Override
    public String getCachedRegistrationId() {
        // A missing ID reads as "", which callers treat as "register again".
        String regid = prefs.getString(PROPERTY_REG_ID, "");
        if (regid.isEmpty()) {
            Log.i(TAG, "Registration not found.");
            return "";
        }
        // Check if app was updated; if so, the stored registration ID is ignored.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = getVersionCode(context);
        if (registeredVersion != currentVersion) {
            Log.i(TAG, "App version changed.");
            return "";
        }
        return regid;
    }

    @Override
    public ListenableFuture<String> register() {
        // Each call makes its own executor. shutdown below still lets the submitted task finish
        // but accepts no more tasks, so the thread ends after the one call.
        ListeningExecutorService executor = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
        ListenableFuture<String> task = executor.submit(new Callable<String>() {
            @Override
            public String call() throws IOException {
                // A blocking network call. An IOException fails the future, and no ID is saved in
                // that case.
                String regid = gcmInstance.register(accountProvider.getAccountName());
                // The ID is saved before the future completes, so continuations that read the
                // cache see the new value.
                saveRegistrationId(regid);
                return regid;
            }
        });

        executor.shutdown();
        return task;
    }

    /**
     * The app's own package is looked up, and a lookup failure becomes an unchecked
     * RuntimeException.
     */
    private static int getVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    private void saveRegistrationId(String regid) {
        int appVersion = getVersionCode(context);
        Log.i(TAG, "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regid);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        // ID and version are written in one commit, so a reader never sees a new ID paired with an
        // old version.
        editor.commit();
    }

    @Override
    public Boolean isAvailable() {
        // 0 is the Play Services success code; any other result means unavailable.
        return
                GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == 0
                        ? true
                        : false;
    }
}
