/*
 * Helpers shared by the Robolectric tests. startServer resets the in-process server replacement,
 * and injector gives the app's RoboGuice injector, through which tests reach the same services the
 * app uses. idleUntil and await wait by running the main looper in a loop with a 15 s limit, so
 * callbacks posted to it can run while background work finishes. signUp registers the device's
 * user through the app, while otherUser and call create other users over plain HTTP, computing
 * verification codes with NearbyServer.verificationCode.
 */
package com.elrevan.whatsappnearby;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.elrevan.whatsappnearby.library.domain.Registration;
import com.elrevan.whatsappnearby.library.domain.User;
import com.elrevan.whatsappnearby.library.service.UserRegistration;
import com.elrevan.whatsappnearby.server.NearbyServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.inject.Injector;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.ExecutionException;
import java.util.function.BooleanSupplier;

import roboguice.RoboGuice;

/**
 * Phone numbers, the server replacement, futures awaited with the main looper running, and users.
 */
public final class Support {
    // This device's user and the other users of the tests, by phone number.
    public static final String ME = "+541112345678";
    public static final String NEAR = "+541100000001";
    public static final String FAR = "+541100000002";
    public static final String WOMAN = "+541100000003";

    /**
     * One mapper shared by request bodies and responses of call() and the JSON built in otherUser.
     */
    private static final ObjectMapper JSON = new ObjectMapper();

    public static void startServer() throws IOException {
        // Reset gives every test that calls this a server without users, registrations or requests
        // from earlier tests.
        NearbyServer.get().reset();
    }

    public static Injector injector() {
        // The base application injector is the one the app's own classes are built from, so the
        // instances tests get share its bindings.
        return RoboGuice.getBaseApplicationInjector(RuntimeEnvironment.getApplication());
    }

    public static void idleUntil(BooleanSupplier condition) {
        // A condition still false after 15 s fails the test with "timed out" instead of hanging.
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            // Each round runs what is queued on the main looper, then sleeps 5 ms so work on other
            // threads can progress.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException exc) {
                throw new AssertionError(exc);
            }
        }
        // A last idle runs tasks posted by the step that made the condition true, before the
        // caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The activity's fragment of that type, or null.
     */
    public static <T> T fragment(FragmentActivity activity, Class<T> type) {
        // The first fragment of the type wins; an activity with none gives null.
        for (Object fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * The device's network provider, on, knowing this last location.
     */
    public static void knownLocation(double lng, double lat) {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLongitude(lng);
        fix.setLatitude(lat);
        // The fix is stamped with the current time.
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
    }

    public static <T> T await(ListenableFuture<T> future) throws ExecutionException {
        // Once the future is done, get() returns at once or throws ExecutionException with the
        // failure; an interruption becomes an AssertionError.
        idleUntil(future::isDone);
        try {
            return future.get();
        } catch (InterruptedException exc) {
            throw new AssertionError(exc);
        }
    }

    /**
     * This device's user, registered and verified through the app's own services.
     */
    public static User signUp(String phone) throws ExecutionException {
        UserRegistration registration = injector().getInstance(UserRegistration.class);
        Registration request = new Registration();
        request.setType(Registration.TYPE_PHONE);
        request.setPhone(phone);
        Registration registered = await(registration.register(request));
        // The code is computed from the registration's id and phone, as the server would have sent
        // it, so no SMS is needed.
        registered.setAuthorizationCode(NearbyServer.verificationCode(registered.getId(), registered.getPhone()));
        return await(registration.registerUser(registered));
    }

    /**
     * Another user, signed up through the server's API as their own device would; gives the token.
     */
    public static String otherUser(String phone, String name, String sex, double lng, double lat) throws IOException {
        // The registration's _id and the phone, with the code computed as in signUp, are exchanged
        // for an access token.
        JsonNode registration = call("POST", "/registration", null, null, JSON.createObjectNode().put("phone", phone));
        String token = call("POST", "/registration/exchange", null, null, JSON.createObjectNode()
                .put("_id", registration.get("_id").asText()).put("phone", phone)
                .put("authorization_code", NearbyServer.verificationCode(registration.get("_id").asText(), phone)))
                .get("access_token").asText();
        // The profile's thumbnail points at a placeholder on the server replacement's own host and
        // port.
        call("POST", "/users/me/profile", phone, token, JSON.createObjectNode().put("name", name).put("sex", sex).put("thumbUrl",
                "http://" + NearbyServer.HOST + ":" + NearbyServer.PORT + "/images/placeholder.png"));
        // The location is sent as a [longitude, latitude] array.
        call("POST", "/users/me/location", phone, token, JSON.createArrayNode().add(lng).add(lat));
        return token;
    }

    public static JsonNode call(String method, String path, String user, String token, JsonNode body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + NearbyServer.HOST + ":" + NearbyServer.PORT + path).openConnection();
        connection.setRequestMethod(method);
        if (user != null) {
            // Only calls that name a user carry Basic credentials, built from "user:token" in
            // UTF-8 and Base64.
            connection.setRequestProperty("Authorization", "Basic "
                    + Base64.getEncoder().encodeToString((user + ":" + token).getBytes(StandardCharsets.UTF_8)));
        }
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                JSON.writeValue(out, body);
            }
        }
        // Any status other than 200 becomes an IOException naming the status and the path, so a
        // failing step stops the test.
        if (connection.getResponseCode() != 200) {
            throw new IOException("HTTP " + connection.getResponseCode() + " " + path);
        }
        return JSON.readTree(connection.getInputStream());
    }
}
