/*
 * Robolectric tests that drive the profile, contact-request and address-book screens against a
 * test server started before each test. Setup signs up the device user ME and registers the other
 * user NEAR, whose token lets a test act as NEAR in direct server calls. Tests first build the
 * state they need, both on the server and in the local stores reached through the injector, and
 * then open an activity. They then wait until the screen shows the expected content, click a view,
 * and check the resulting screen, started intent or stored state.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevan.whatsappnearby.activities.AddressBookActivity;
import com.elrevan.whatsappnearby.activities.ContactRequestsActivity;
import com.elrevan.whatsappnearby.activities.MainActivity;
import com.elrevan.whatsappnearby.activities.ProfileActivity;
import com.elrevan.whatsappnearby.activities.launcher.ProfileIntentData;
import com.elrevan.whatsappnearby.library.domain.ContactRequest;
import com.elrevan.whatsappnearby.library.domain.User;
import com.elrevan.whatsappnearby.library.service.AddressBookService;
import com.elrevan.whatsappnearby.library.service.local.AccountStore;
import com.elrevan.whatsappnearby.library.service.local.ContactRequestService;
import com.elrevan.whatsappnearby.library.service.local.DeviceContactService;
import com.elrevan.whatsappnearby.library.util.JsonUtils;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class ContactScreensTest {
    /**
     * Access token of NEAR from otherUser, used wherever a test calls the server as NEAR.
     */
    String nearToken;

    @Before
    public void signUpHere() throws Exception {
        // The server has to be running before signUp and otherUser, since both register accounts
        // on it.
        Support.startServer();
        signUp(ME);
        nearToken = otherUser(NEAR, "Near", "F", -58.381, -34.60);
    }

    // A request from the other user, on the server and on this device as a push would leave it.
    ContactRequest requestFrom(String from, String token) throws Exception {
        // The empty JSON body is sent as NEAR's request to ME's contacts, and the server's reply
        // comes back as JSON. The reply is turned into a string and read as a ContactRequest, so
        // the local store keeps the same id and fields the server gave. ME is URL-encoded so that
        // any reserved character in the id, such as a '+', reaches the server as written.
        String sent = call("POST", "/users/" + URLEncoder.encode(ME, "UTF-8") + "/cycle/contacts", from, token,
                new ObjectMapper().createObjectNode()).toString();
        return await(injector().getInstance(ContactRequestService.class).createRequest(JsonUtils.fromJson(sent, ContactRequest.class)));
    }

    /**
     * Opens NEAR's profile the way a launcher would, passing the ProfileIntentData under the
     * "profileintentdata" key. The instagram value near_ig is shown with a leading @ in the first
     * test, and the number view shows NEAR in the third.
     */
    ProfileActivity openProfile() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra("profileintentdata", new ProfileIntentData(NEAR, "Near", null, "hi", "F", NEAR, "near_ig", null));
        return Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
    }

    @Test
    public void anotherUsersProfileSendsAContactRequest() {
        ProfileActivity profile = openProfile();
        assertEquals("Near", ((TextView) profile.findViewById(R.id.my_profile_name_label)).getText().toString());
        assertEquals("@near_ig", ((TextView) profile.findViewById(R.id.my_profile_instagram_label)).getText().toString());
        final ImageView add = (ImageView) profile.findViewById(R.id.user_nearby_action_add_profile);
        add.performClick();
        // The request goes out asynchronously, so the test waits for the add icon to switch to
        // ic_check2 instead of asserting right after the click.
        idleUntil(() -> R.drawable.ic_check2 == shadowOf(add.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aProfileWithARequestFromThatUserAcceptsIt() throws Exception {
        requestFrom(NEAR, nearToken);
        ProfileActivity profile = openProfile();
        final TextView label = (TextView) profile.findViewById(R.id.user_nearby_action_add_profile_label);
        // With a pending request from NEAR, the same button turns into an accept action. The label
        // only changes after the request has been looked up, so the test waits for it.
        idleUntil(() -> label.getText().toString().equals(profile.getString(R.string.profile_accept)));
        profile.findViewById(R.id.user_nearby_action_add_profile).performClick();
        idleUntil(profile::isFinishing);
        // Accepting finishes the profile, and the server then lists ME as the first "white" entry
        // in NEAR's address book.
        assertEquals(ME, call("GET", "/users/me/addressBook", NEAR, nearToken, null).get("white").get(0).get("_id").asText());
    }

    @Test
    public void aContactsProfileOffersTalkingThroughTheDeviceContact() throws Exception {
        requestFrom(NEAR, nearToken);
        User me = await(injector().getInstance(AccountStore.class).getUser());
        // Makes NEAR a contact in three steps. It takes the stored pending request and marks it
        // confirmed. It accepts it through the service in library.service, which has the same
        // simple name as the local store. It then saves the server's view of NEAR, fetched as ME,
        // into the device contacts.
        ContactRequest request = await(injector().getInstance(ContactRequestService.class).getPendingRequests()).get(0);
        request.confirm();
        await(injector().getInstance(com.elrevan.whatsappnearby.library.service.ContactRequestService.class).acceptContactRequest(me, request));
        User near = JsonUtils.fromJson(call("GET", "/users/me/contacts/users/" + URLEncoder.encode(NEAR, "UTF-8"), ME,
                injector().getInstance(AccountStore.class).getAuthorization().getAccessToken(), null).toString(), User.class);
        Uri contact = await(injector().getInstance(DeviceContactService.class).saveContact(near));

        ProfileActivity profile = openProfile();
        TextView phone = (TextView) profile.findViewById(R.id.profile_number_view);
        assertEquals(NEAR, phone.getText().toString());
        phone.performClick();
        idleUntil(() -> shadowOf(profile).peekNextStartedActivity() != null);
        // Tapping the number must start an activity whose data is the exact Uri that saveContact
        // returned.
        assertEquals(contact, shadowOf(profile).getNextStartedActivity().getData());
    }

    @Test
    public void aPendingRequestIsAcceptedFromTheRequestsScreen() throws Exception {
        requestFrom(NEAR, nearToken);
        ContactRequestsActivity requests = Robolectric.buildActivity(ContactRequestsActivity.class).setup().get();
        final LinearLayout list = (LinearLayout) requests.findViewById(R.id.contact_requests_pending);
        // The row only counts once the list has exactly one child and its name reads "Near",
        // because the list fills after the pending requests load.
        idleUntil(() -> list.getChildCount() == 1
                && ((TextView) list.getChildAt(0).findViewById(R.id.my_profile_name)).getText().toString().equals("Near"));
        list.getChildAt(0).findViewById(R.id.contact_request_accept).performClick();
        idleUntil(requests::isFinishing);
        // After the last request is accepted, the screen finishes and opens MainActivity. The
        // local user's address book then holds NEAR.
        assertEquals(MainActivity.class.getName(), shadowOf(requests).getNextStartedActivity().getComponent().getClassName());
        assertTrue(await(injector().getInstance(AccountStore.class).getUser()).getAddressBook().hasContact(NEAR));
    }

    @Test
    public void theRequestsScreenListsThePendingRequestsAgainAfterARecreation() throws Exception {
        requestFrom(NEAR, nearToken);
        // recreate() runs before get(), so the list checked here belongs to the recreated activity
        // and must be filled again.
        ContactRequestsActivity requests = Robolectric.buildActivity(ContactRequestsActivity.class).setup().recreate().get();
        final LinearLayout list = (LinearLayout) requests.findViewById(R.id.contact_requests_pending);
        idleUntil(() -> list.getChildCount() == 1
                && ((TextView) list.getChildAt(0).findViewById(R.id.my_profile_name)).getText().toString().equals("Near"));
    }

    @Test
    public void aDeletedRequestLeavesTheListAndDeletingTheLastOneLeavesTheScreen() throws Exception {
        requestFrom(NEAR, nearToken);
        // FAR is registered inline, and its token goes straight into the second request.
        requestFrom(FAR, otherUser(FAR, "Far", "M", -58.39, -34.60));
        ContactRequestsActivity requests = Robolectric.buildActivity(ContactRequestsActivity.class).setup().get();
        final LinearLayout list = (LinearLayout) requests.findViewById(R.id.contact_requests_pending);
        idleUntil(() -> list.getChildCount() == 2);
        // Deleting removes only that row: the list goes from 2 to 1. Deleting the last one
        // finishes the screen and goes to MainActivity, and no pending request stays stored
        // locally.
        list.getChildAt(0).findViewById(R.id.contact_request_delete).performClick();
        idleUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.contact_request_delete).performClick();
        idleUntil(requests::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(requests).getNextStartedActivity().getComponent().getClassName());
        assertTrue(await(injector().getInstance(ContactRequestService.class).getPendingRequests()).isEmpty());
    }

    @Test
    public void theAddressBookListsTheContactsByName() throws Exception {
        String token = injector().getInstance(AccountStore.class).getAuthorization().getAccessToken();
        // FAR is named "Ana" so that sorting by name puts it before "Near", the reverse of the
        // order in which the contacts are added.
        String farToken = otherUser(FAR, "Ana", "F", -58.39, -34.60);
        for (String[] other : new String[][] { { NEAR, nearToken }, { FAR, farToken } }) {
            String id = call("POST", "/users/" + URLEncoder.encode(ME, "UTF-8") + "/cycle/contacts", other[0], other[1],
                    new ObjectMapper().createObjectNode()).get("_id").asText();
            // Each other user sends ME a request, and ME sets its state to "c" on the server, so
            // both become contacts there.
            call("PUT", "/users/me/contacts/" + id, ME, token, new ObjectMapper().createObjectNode().put("state", "c"));
        }
        // The address book is loaded through the service before the screen is built, so the list
        // has both confirmed contacts to show.
        await(injector().getInstance(AddressBookService.class).getAddressBook());

        AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class).setup().get();
        final LinearLayout list = (LinearLayout) book.findViewById(R.id.contact_list);
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals("Ana", ((TextView) list.getChildAt(0).findViewById(R.id.my_profile_name)).getText().toString());
        assertEquals("Near", ((TextView) list.getChildAt(1).findViewById(R.id.my_profile_name)).getText().toString());
        // The click on the "Near" row starts ProfileActivity at once, and that intent carries
        // NEAR's id in its ProfileIntentData.
        list.getChildAt(1).performClick();
        Intent profile = shadowOf(book).getNextStartedActivity();
        assertEquals(NEAR, ((ProfileIntentData) profile.getSerializableExtra("profileintentdata")).getUserId());
    }
}
