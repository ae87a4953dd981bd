/*
 * Robolectric tests of the background pieces against a local test server started by Support: the
 * push registration service, the alarm-driven location run, and the receiver that turns pushed
 * messages into notifications. Each test signs up the user ME first, then drives a service or
 * receiver through Robolectric and checks the server's state through call or NearbyServer. Waiting
 * goes through Support's idleUntil and await, so futures and looper work finish before the
 * assertions run.
 */
package com.elrevan.whatsappnearby;

import static com.elrevan.whatsappnearby.Support.FAR;
import static com.elrevan.whatsappnearby.Support.ME;
import static com.elrevan.whatsappnearby.Support.NEAR;
import static com.elrevan.whatsappnearby.Support.await;
import static com.elrevan.whatsappnearby.Support.call;
import static com.elrevan.whatsappnearby.Support.idleUntil;
import static com.elrevan.whatsappnearby.Support.injector;
import static com.elrevan.whatsappnearby.Support.otherUser;
import static com.elrevan.whatsappnearby.Support.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.elrevan.whatsappnearby.activities.ContactRequestsActivity;
import com.elrevan.whatsappnearby.activities.NewContactProfileActivty;
import com.elrevan.whatsappnearby.activities.launcher.ProfileIntentData;
import com.elrevan.whatsappnearby.library.domain.ContactRequest;
import com.elrevan.whatsappnearby.library.domain.User;
import com.elrevan.whatsappnearby.library.service.ContactRequestService;
import com.elrevan.whatsappnearby.library.service.JobScheduler;
import com.elrevan.whatsappnearby.library.service.MessagingStarter;
import com.elrevan.whatsappnearby.library.service.messaging.GcmRegistration;
import com.elrevan.whatsappnearby.services.AppMessageRegisterService;
import com.elrevan.whatsappnearby.services.PushMessageReceiver;
import com.elrevan.whatsappnearby.services.UpdateLocationService;
import com.elrevan.whatsappnearby.server.NearbyServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.net.URLEncoder;
import java.time.Duration;

import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    /**
     * The Robolectric application, used to send broadcasts and to get system services.
     */
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signUpHere() throws Exception {
        // The server must be up before signUp, because the sign-up goes to it.
        Support.startServer();
        signUp(ME);
    }

    @Test
    public void theMessagingServiceRegistersTheGcmIdWithTheServer() throws Exception {
        // handleIntent runs onHandleIntent directly on the test thread, so the registration is
        // finished when it returns.
        Robolectric.buildIntentService(AppMessageRegisterService.class, new Intent()).create().handleIntent();
        JsonNode registration = NearbyServer.get().pushRegistration(ME);
        assertEquals("gcm", registration.get("provider").asText());
        // The server must hold the same id that GcmRegistration cached on the device.
        assertEquals(injector().getInstance(GcmRegistration.class).getCachedRegistrationId(), registration.get("registrationId").asText());
        // The pending flag under this key must read false after a successful run; because the
        // default is true, a missing key also fails the check.
        String pendingKey = MessagingStarter.class.getCanonicalName() + ".pending";
        assertFalse(injector().getInstance(SharedPreferences.class).getBoolean(pendingKey, true));
    }

    @Test
    public void aLocationRunPostsTheLastLocationAndStops() throws Exception {
        // Gives the device a last-known fix, longitude first, so the run can post without waiting
        // for a live one.
        Support.knownLocation(-58.3812, -34.6037);

        final UpdateLocationService service = Robolectric.buildService(UpdateLocationService.class).create().startCommand(0, 1).get();
        // The run stopping itself marks its end; the query below then checks what it posted.
        idleUntil(() -> shadowOf(service).isStoppedBySelf());
        // A second user at the same point asks for users near it; ME must come first at distance
        // 0, which shows that the exact fix was posted.
        String token = otherUser(NEAR, "Near", "M", -58.3812, -34.6037);
        // The point is GeoJSON with longitude first, URL-encoded so that it fits in one path
        // segment.
        JsonNode near = call("GET", "/discover/users/location/near/" + URLEncoder.encode("{\"type\":\"Point\",\"coordinates\":[-58.3812,-34.6037]}", "UTF-8"),
                NEAR, token, null);
        assertEquals(ME, near.get(0).get("_id").asText());
        assertEquals(0, near.get(0).get("distance").asDouble(), 1e-6);
    }

    @Test
    public void aSchedulerScheduledAgainRunsItsJobAgain() {
        Support.knownLocation(-58.5, -34.5);
        UpdateLocationService service = Robolectric.buildService(UpdateLocationService.class).create().get();
        RoboInjector injector = RoboGuice.getInjector(service);
        JobScheduler scheduler = injector.getInstance(JobScheduler.class);
        // A one-element array lets the lambda count runs; each pass schedules the job again,
        // connects, and waits until the count reaches the pass number, 1 and then 2.
        final int[] runs = new int[1];
        for (int run = 1; run <= 2; run++) {
            scheduler.schedule(() -> runs[0]++, 60000);
            // Connecting the shared location source is what lets the scheduler run the pending
            // job, just as the service does on each start.
            injector.getInstance(com.elrevan.whatsappnearby.library.service.local.LocationService.class).connect();
            final int done = run;
            idleUntil(() -> runs[0] == done);
        }
    }

    @Test
    public void withoutALastLocationTheRunPostsTheNextLiveFix() throws Exception {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Only the enabled network provider will be asked for updates, and no last fix is set, so
        // the run has to wait for the simulated fix.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        final UpdateLocationService service = Robolectric.buildService(UpdateLocationService.class).create().startCommand(0, 1).get();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLongitude(-58.40);
        fix.setLatitude(-34.61);
        fix.setTime(System.currentTimeMillis());
        // Delivered after the service has started, so it reaches the updates the run requested;
        // the run then posts it and stops.
        shadowOf(manager).simulateLocation(fix);
        idleUntil(() -> shadowOf(service).isStoppedBySelf());
        String token = otherUser(NEAR, "Near", "M", -58.40, -34.61);
        JsonNode near = call("GET", "/discover/users/location/near/" + URLEncoder.encode("{\"type\":\"Point\",\"coordinates\":[-58.40,-34.61]}", "UTF-8"),
                NEAR, token, null);
        assertEquals(ME, near.get(0).get("_id").asText());
    }

    @Test
    public void withoutAnyLocationTheRunStopsAfterItsTimeout() {
        UpdateLocationService service = Robolectric.buildService(UpdateLocationService.class).create().startCommand(0, 1).get();
        // Just after the start nothing has stopped the run, since no fix exists to post.
        assertFalse(shadowOf(service).isStoppedBySelf());
        // Moving the main looper on by one minute, which matches the 60000 ms LOCATION_TIMEOUT,
        // lets the timeout job stop the run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    // Delivers a pushed message as GCM does and waits until the receiver is done with it.
    void push(String type, String json) {
        // Because the message goes out as an ordered broadcast, this final receiver runs only
        // after PushMessageReceiver finishes its pending result, so done marks the notification
        // work as over.
        final boolean[] done = new boolean[1];
        // Addressed to the app's package with the action that GCM deliveries use.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_TYPE, type).putExtra(PushMessageReceiver.EXTRA_MESSAGE, json);
        app.sendOrderedBroadcast(message, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                done[0] = true;
            }
        }, null, 0, null, null);
        idleUntil(() -> done[0]);
    }

    NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aPushedContactRequestIsNotifiedUnlessNotificationsAreOff() throws Exception {
        String token = otherUser(NEAR, "Near", "M", -58.3812, -34.6037);
        // NEAR sends ME a contact request; the server's JSON reply is what the test then pushes,
        // standing in for the server's own push.
        String first = call("POST", "/users/" + URLEncoder.encode(ME, "UTF-8") + "/cycle/contacts", NEAR, token,
                new ObjectMapper().createObjectNode()).toString();
        ContactRequestsActivity requests = Robolectric.buildActivity(ContactRequestsActivity.class).setup().get();
        // With the alert item selected, the push below gives no notification; after the mute item,
        // the same push gives one.
        requests.onOptionsItemSelected(new RoboMenuItem(R.id.contact_request_action_alert));
        push("ContactRequest", first);
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());

        requests.onOptionsItemSelected(new RoboMenuItem(R.id.contact_request_action_mute));
        push("ContactRequest", first);
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.notification_contact_request_title), shadowOf(notification).getContentTitle());
        assertTrue(shadowOf(notification).getContentText().toString().startsWith("Near "));
        // Handling the push also leaves exactly one pending request in ContactRequestService.
        assertEquals(1, await(injector().getInstance(ContactRequestService.class).getPendingRequests()).size());

        // Each notification opens the requests screen with its own request.
        String farToken = otherUser(FAR, "Far", "M", -58.3812, -34.6037);
        push("ContactRequest", call("POST", "/users/" + URLEncoder.encode(ME, "UTF-8") + "/cycle/contacts", FAR, farToken,
                new ObjectMapper().createObjectNode()).toString());
        assertEquals(2, shadowOf(notifications()).getAllNotifications().size());
        for (Notification each : shadowOf(notifications()).getAllNotifications()) {
            // The notifications are told apart by their text, which starts with the sender's name.
            String from = shadowOf(each).getContentText().toString().startsWith("Near ") ? NEAR : FAR;
            Intent opened = shadowOf(each.contentIntent).getSavedIntent();
            // The request travels in the pending intent as the Serializable extra NEW_REQUEST, so
            // each notification must carry its own sender.
            assertEquals(from, ((ContactRequest) opened.getSerializableExtra("NEW_REQUEST")).getFromUserId());
        }
    }

    @Test
    public void eachPushedConfirmationIsNotifiedAndOpensItsNewContactsProfile() throws Exception {
        User me = await(injector().getInstance(com.elrevan.whatsappnearby.library.service.local.AccountStore.class).getUser());
        // For each other user, ME sends a request, the other user confirms it through the server
        // with state "c", and the server's reply is pushed as a ContactResponse.
        for (String other : new String[] { NEAR, FAR }) {
            String token = otherUser(other, other.equals(NEAR) ? "Near" : "Far", "M", -58.3812, -34.6037);
            ContactRequest request = new ContactRequest();
            request.setToUserId(other);
            await(injector().getInstance(ContactRequestService.class).sendContactRequest(me, request));
            // The first listed sent request is taken as the one just sent.
            ContactRequest sent = await(injector().getInstance(ContactRequestService.class).getContactRequests()).get(0);
            push("ContactResponse", call("PUT", "/users/me/contacts/" + sent.getId(), other, token,
                    new ObjectMapper().createObjectNode().put("state", "c")).toString());
        }

        assertEquals(2, shadowOf(notifications()).getAllNotifications().size());
        for (Notification notification : shadowOf(notifications()).getAllNotifications()) {
            // Here the name ends the text, whereas in contact request notifications it starts it.
            String other = shadowOf(notification).getContentText().toString().endsWith(" Near") ? NEAR : FAR;
            Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(NewContactProfileActivty.class.getName(), opened.getComponent().getClassName());
            assertEquals(other, ((ProfileIntentData) opened.getSerializableExtra("profileintentdata")).getUserId());
        }
        // The stored user's address book must hold FAR once the confirmations have been handled.
        assertTrue(await(injector().getInstance(com.elrevan.whatsappnearby.library.service.local.AccountStore.class).getUser())
                .getAddressBook().hasContact(FAR));
    }
}
