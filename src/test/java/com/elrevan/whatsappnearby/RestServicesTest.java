/*
 * Exercises the app's remote and search services directly against the reset server replacement,
 * with no screens. Users are created through Support: the device's user through the app's own
 * sign-up, others through raw HTTP calls that also set their profile and location. The tests cover
 * refusal of a wrong registration code, the sex filter and distance order of the closest and
 * further searches, refusal of a duplicate contact request, the spread of further-search samples,
 * reuse of a cached contact user and the version check.
 */
package com.elrevan.whatsappnearby;

import static com.elrevan.whatsappnearby.Support.FAR;
import static com.elrevan.whatsappnearby.Support.ME;
import static com.elrevan.whatsappnearby.Support.NEAR;
import static com.elrevan.whatsappnearby.Support.WOMAN;
import static com.elrevan.whatsappnearby.Support.await;
import static com.elrevan.whatsappnearby.Support.call;
import static com.elrevan.whatsappnearby.Support.injector;
import static com.elrevan.whatsappnearby.Support.otherUser;
import static com.elrevan.whatsappnearby.Support.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.PointF;

import com.elrevan.whatsappnearby.library.domain.ClosestOptions;
import com.elrevan.whatsappnearby.library.domain.ContactRequest;
import com.elrevan.whatsappnearby.library.domain.FurtherOptions;
import com.elrevan.whatsappnearby.library.domain.FurtherRequest;
import com.elrevan.whatsappnearby.library.domain.LngLat;
import com.elrevan.whatsappnearby.library.domain.Projection;
import com.elrevan.whatsappnearby.library.domain.Registration;
import com.elrevan.whatsappnearby.library.domain.Sex;
import com.elrevan.whatsappnearby.library.domain.ShowMe;
import com.elrevan.whatsappnearby.library.domain.User;
import com.elrevan.whatsappnearby.library.domain.UserLiteList;
import com.elrevan.whatsappnearby.library.service.NearbySearch;
import com.elrevan.whatsappnearby.library.service.VersionChecker;
import com.elrevan.whatsappnearby.library.service.impl.NearbySearchImpl;
import com.elrevan.whatsappnearby.library.service.remote.ContactRequestService;
import com.elrevan.whatsappnearby.library.service.remote.RegistrationService;
import com.elrevan.whatsappnearby.library.service.remote.UserLiteListService;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ExecutionException;

@RunWith(RobolectricTestRunner.class)
public class RestServicesTest {
    @Before
    public void startServer() throws Exception {
        Support.startServer();
    }

    @Test
    public void aRegistrationWithAWrongCodeIsRefused() throws ExecutionException {
        RegistrationService registrations = injector().getInstance(RegistrationService.class);
        Registration request = new Registration();
        request.setPhone(ME);
        Registration registered = await(registrations.register(request));
        assertEquals(ME, registered.getPhone());
        // A fresh registration must echo the phone and report getRouted() as false.
        assertFalse(registered.getRouted());

        // The code "1" is expected to be refused, with "HTTP 403" in the failure's message.
        registered.setAuthorizationCode("1");
        try {
            await(registrations.exchangeRegistration(registered));
            fail();
        } catch (ExecutionException expected) {
            assertTrue(expected.getCause().getMessage().contains("HTTP 403"));
        }
    }

    @Test
    public void theClosestAndTheFurtherSearchGiveTheShownUsersInDistanceOrder() throws Exception {
        signUp(ME);
        // At latitude 34.60 south, FAR is 0.01 degrees of longitude east (about 917 m), NEAR 0.001
        // (about 91 m) and WOMAN 0.0005 (about 46 m).
        otherUser(FAR, "Far", "M", -58.39, -34.60);
        otherUser(NEAR, "Near", "M", -58.381, -34.60);
        otherUser(WOMAN, "Woman", "F", -58.3805, -34.60);
        LngLat here = new LngLat(-58.38, -34.60);
        await(injector().getInstance(UserLiteListService.class).updateLocation(here));
        // The filter shows men and hides women, so WOMAN, though closest, must not appear.
        ShowMe menOnly = new ShowMe();
        menOnly.put(Sex.M, true);
        menOnly.put(Sex.F, false);
        NearbySearch search = injector().getInstance(NearbySearch.class);

        UserLiteList closest = await(search.findClosest(here, new ClosestOptions().setShowMe(menOnly)));
        assertEquals(2, closest.size());
        assertEquals(NEAR, closest.get(0).getUserId());
        assertEquals(FAR, closest.get(1).getUserId());
        // The deltas of 1 and 2 m let the server's distance differ slightly from 91 and 917 m.
        assertEquals(91, closest.get(0).getDistance(), 1);
        assertEquals(917, closest.get(1).getDistance(), 2);

        // The further search's result is put in distance order on the client before its order is
        // checked.
        UserLiteList further = await(search.findFurther(here, new FurtherOptions().setShowMe(menOnly))).sortByDistance();
        assertEquals(2, further.size());
        assertEquals(NEAR, further.get(0).getUserId());
        assertEquals(FAR, further.get(1).getUserId());
    }

    @Test
    public void aSecondRequestToTheSameUserIsNotSent() throws Exception {
        User me = signUp(ME);
        otherUser(NEAR, "Near", "M", -58.381, -34.60);
        com.elrevan.whatsappnearby.library.service.ContactRequestService requests =
                injector().getInstance(com.elrevan.whatsappnearby.library.service.ContactRequestService.class);
        ContactRequest request = new ContactRequest();
        request.setToUserId(NEAR);
        assertTrue(await(requests.sendContactRequest(me, request)).isSent());
        assertEquals(NEAR, await(requests.getContactRequests()).get(0).getToUserId());
        assertFalse(await(requests.sendContactRequest(me, request)).isSent());
    }

    @Test
    public void theFurtherSamplesSpreadOverTheWholeSquareAroundTheUser() throws Exception {
        final LngLat here = new LngLat(-58.38, -34.60);
        final FurtherOptions options = new FurtherOptions();
        // A projection with the options' size and zoom maps coordinates to pixels, centred here on
        // the device's own point.
        Projection projection = new Projection(options.getSize()).setZoom(options.getZoom());
        PointF center = projection.project(here);
        boolean farLeft = false;
        boolean offDiagonal = false;
        for (int search = 0; search < 30; search++) {
            // An anonymous subclass with no service is built only to call buildFurtherRequest; no
            // request is sent.
            FurtherRequest request = new NearbySearchImpl(null) {
                FurtherRequest build() {
                    return buildFurtherRequest(here, options);
                }
            }.build();
            for (LngLat sample : request.getGeometry().getCoordinates().getValues()) {
                PointF point = projection.project(sample);
                // farLeft becomes true once any sample lies more than 30 percent of the size left
                // of the centre.
                farLeft |= point.x - center.x < -options.getSize() * 0.3f;
                // offDiagonal becomes true once any sample's horizontal and vertical offsets
                // differ by more than one pixel, so the samples do not all sit on the square's
                // diagonals.
                offDiagonal |= Math.abs(Math.abs(point.x - center.x) - Math.abs(point.y - center.y)) > 1;
            }
            // Each of the 30 passes builds a new request after a short pause; the flags gather
            // samples from all of them.
            Thread.sleep(2);
        }
        assertTrue(farLeft);
        assertTrue(offDiagonal);
    }

    @Test
    public void aContactUserIsReusedWhileItsCacheEntryIsYoung() throws Exception {
        signUp(ME);
        String token = otherUser(NEAR, "Near", "M", -58.381, -34.60);
        ContactRequestService remote = injector().getInstance(ContactRequestService.class);
        assertEquals("Near", await(remote.loadUser(NEAR)).getProfile().getName());
        // The rename is made through the raw API as NEAR, behind the app's back.
        call("POST", "/users/me/profile", NEAR, token, new ObjectMapper().createObjectNode().put("name", "Renamed"));
        // A second service instance from the injector must still return the old name, showing that
        // the entry cached by the first load is reused.
        assertEquals("Near", await(injector().getInstance(ContactRequestService.class).loadUser(NEAR)).getProfile().getName());
    }

    @Test
    public void theVersionCheckFindsTheServersApiLevelCurrent() throws ExecutionException {
        // The version check against the server replacement is expected to return false.
        assertFalse(await(injector().getInstance(VersionChecker.class).checkVersion()));
    }
}
