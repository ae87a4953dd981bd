/*
 * Tests the local contact-request store with no server involved. Saving an authorization makes ME
 * the current user, and the store's queries then filter stored requests by that user and by state.
 */
package com.elrevan.whatsappnearby;

import static com.elrevan.whatsappnearby.Support.ME;
import static com.elrevan.whatsappnearby.Support.await;
import static com.elrevan.whatsappnearby.Support.injector;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elrevan.whatsappnearby.library.domain.Authorization;
import com.elrevan.whatsappnearby.library.domain.ContactRequest;
import com.elrevan.whatsappnearby.library.service.local.AccountStore;
import com.elrevan.whatsappnearby.library.service.local.ContactRequestService;
import com.elrevan.whatsappnearby.library.util.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.ExecutionException;

@RunWith(RobolectricTestRunner.class)
public class LocalStoresTest {
    @Test
    public void sentAndPendingRequestsAreTheUsersOwnAndPending() throws ExecutionException {
        // The queries below depend on the saved user id ME to tell sent requests from received
        // ones.
        injector().getInstance(AccountStore.class).saveAuthorization(new Authorization(ME, "user", "token", "refresh"));
        ContactRequestService requests = injector().getInstance(ContactRequestService.class);
        // Request 1 is sent by ME, and request 2 is received and pending ("p"). Request 3 is
        // received but in state "c", so only request 2 counts as pending.
        await(requests.createRequest(request("1", ME, "+2", "p")));
        await(requests.createRequest(request("2", "+3", ME, "p")));
        await(requests.createRequest(request("3", "+4", ME, "c")));

        List<ContactRequest> sent = await(requests.getContactRequests());
        assertEquals(1, sent.size());
        assertEquals("+2", sent.get(0).getToUserId());
        List<ContactRequest> pending = await(requests.getPendingRequests());
        assertEquals(1, pending.size());
        assertEquals("2", pending.get(0).getId());
        // fetchRequest looks up a request by its sender and finds only pending ones: "+4" sent
        // request 3, but that request has state "c", so the result is null.
        assertEquals("2", await(requests.fetchRequest("+3")).getId());
        assertNull(await(requests.fetchRequest("+4")));

        await(requests.deleteRequest(pending.get(0)));
        assertTrue(await(requests.getPendingRequests()).isEmpty());
    }

    /**
     * Builds a ContactRequest from JSON using the server's field names. The values are joined in
     * without escaping, so they must not contain quotes.
     */
    static ContactRequest request(String id, String from, String to, String state) {
        return JsonUtils.fromJson("{\"_id\":\"" + id + "\",\"from\":\"" + from + "\",\"to\":\"" + to
                + "\",\"state\":\"" + state + "\"}", ContactRequest.class);
    }
}
