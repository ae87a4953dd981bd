package com.elrevan.whatsappnearby;

import static com.elrevan.whatsappnearby.Support.await;
import static com.elrevan.whatsappnearby.Support.injector;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.telephony.SmsManager;

import com.elrevan.whatsappnearby.library.domain.Authorization;
import com.elrevan.whatsappnearby.library.domain.ContactRequest;
import com.elrevan.whatsappnearby.library.domain.Country;
import com.elrevan.whatsappnearby.library.domain.LngLat;
import com.elrevan.whatsappnearby.library.domain.Registration;
import com.elrevan.whatsappnearby.library.domain.Sex;
import com.elrevan.whatsappnearby.library.domain.User;
import com.elrevan.whatsappnearby.library.service.NotificationSender;
import com.elrevan.whatsappnearby.library.service.local.AccountStore;
import com.elrevan.whatsappnearby.library.service.local.ContactRequestService;
import com.elrevan.whatsappnearby.library.service.local.CountryProvider;
import com.elrevan.whatsappnearby.library.service.local.DeviceContactService;
import com.elrevan.whatsappnearby.library.service.local.LocationService;
import com.elrevan.whatsappnearby.library.service.local.UserSettingsService;
import com.elrevan.whatsappnearby.library.util.JsonUtils;
import com.google.common.util.concurrent.FutureCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.ExecutionException;

@RunWith(RobolectricTestRunner.class)
public class LocalStoresTest {
    static final String ME = "+541112345678";

    @Test
    public void theAccountGoesFromNothingToRegisteredToAuthorizedAndKeepsItAcrossARestart() {
        AccountStore account = injector().getInstance(AccountStore.class);
        assertFalse(account.isRegistered());
        assertFalse(account.isAuthorized());
        assertNull(account.getUserId());

        Registration registration = new Registration();
        registration.setId("r1");
        registration.setPhone(ME);
        account.saveRegistration(registration);
        account.saveAuthorization(new Authorization(ME, "user", "token", "refresh"));

        AccountStore restarted = injector().getInstance(AccountStore.class);
        assertTrue(restarted.isRegistered());
        assertEquals(ME, restarted.getRegistration().getPhone());
        assertTrue(restarted.isAuthorized());
        assertEquals("token", restarted.getAuthorization().getAccessToken());
        assertEquals(ME, restarted.getUserId());

        restarted.clearRegistration();
        assertFalse(account.isRegistered());
        assertTrue(account.isAuthorized());
    }

    @Test
    public void theUserIsSavedAndReadBackWithProfileAndSettings() throws ExecutionException {
        AccountStore account = injector().getInstance(AccountStore.class);
        account.saveAuthorization(new Authorization(ME, "user", "token", "refresh"));
        User user = new User();
        user.setId(ME);
        user.getProfile().setName("Ana");
        user.getSettings().setUser(user);
        user.getSettings().getShowMe().put(Sex.M, false);
        await(account.saveUser(user));

        User stored = await(account.getUser());
        assertEquals(ME, stored.getId());
        assertEquals("Ana", stored.getProfile().getName());
        assertFalse(stored.getSettings().getShowMe().get(Sex.M));
        assertTrue(await(injector().getInstance(UserSettingsService.class).fetchSettings(ME)).getShowMe().get(Sex.F));
    }

    @Test
    public void sentAndPendingRequestsAreTheUsersOwnAndPending() throws ExecutionException {
        injector().getInstance(AccountStore.class).saveAuthorization(new Authorization(ME, "user", "token", "refresh"));
        ContactRequestService requests = injector().getInstance(ContactRequestService.class);
        await(requests.createRequest(request("1", ME, "+2", "p")));
        await(requests.createRequest(request("2", "+3", ME, "p")));
        await(requests.createRequest(request("3", "+4", ME, "c")));

        List<ContactRequest> sent = await(requests.getContactRequests());
        assertEquals(1, sent.size());
        assertEquals("+2", sent.get(0).getToUserId());
        List<ContactRequest> pending = await(requests.getPendingRequests());
        assertEquals(1, pending.size());
        assertEquals("2", pending.get(0).getId());
        assertEquals("2", await(requests.fetchRequest("+3")).getId());
        assertNull(await(requests.fetchRequest("+4")));

        await(requests.deleteRequest(pending.get(0)));
        assertTrue(await(requests.getPendingRequests()).isEmpty());
    }

    static ContactRequest request(String id, String from, String to, String state) {
        return JsonUtils.fromJson("{\"_id\":\"" + id + "\",\"from\":\"" + from + "\",\"to\":\"" + to
                + "\",\"state\":\"" + state + "\"}", ContactRequest.class);
    }

    @Test
    public void theCountriesAreThereOnFirstUseWithArgentinasMobilePrefix() throws ExecutionException {
        List<Country> countries = await(injector().getInstance(CountryProvider.class).getCountries());
        assertTrue(countries.size() > 200);
        Country argentina = null;
        for (Country country : countries) {
            if ("AR".equals(country.getIsoCode())) {
                argentina = country;
            }
        }
        assertEquals(Integer.valueOf(54), argentina.getCountryCode());
        assertEquals(Integer.valueOf(9), argentina.getMobilePrefix());
        countries.remove(argentina);
        countries.add(0, argentina);
    }

    @Test
    public void aDeviceContactIsFoundOnlyOnceSaved() throws ExecutionException {
        DeviceContactService contacts = injector().getInstance(DeviceContactService.class);
        try {
            await(contacts.findContact(ME));
            fail();
        } catch (ExecutionException expected) {
        }
        User user = JsonUtils.fromJson("{\"_id\":\"" + ME + "\",\"phone\":\"" + ME + "\",\"profile\":{\"name\":\"Ana\"}}", User.class);
        Uri saved = await(contacts.saveContact(user));
        assertEquals(saved, await(contacts.findContact(ME)));
    }

    @Test
    public void theLastLocationIsNullUntilTheDeviceKnowsOne() throws ExecutionException {
        LocationService locations = injector().getInstance(LocationService.class);
        assertNull(await(locations.getLastLocation()));

        Support.knownLocation(-58.38, -34.60);
        LngLat last = await(locations.getLastLocation());
        assertEquals(-58.38, last.getLng(), 1e-9);
        assertEquals(-34.60, last.getLat(), 1e-9);
    }

    @Test
    public void theSmsSenderSendsTheTextAndReportsSuccess() {
        final boolean[] sent = new boolean[1];
        injector().getInstance(NotificationSender.class).sendNotification(ME, "WUPN:42", new FutureCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                sent[0] = true;
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
        assertTrue(sent[0]);
        assertEquals(ME, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("WUPN:42", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
    }
}
