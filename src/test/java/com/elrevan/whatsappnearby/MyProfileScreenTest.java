/*
 * Drives the profile screen end to end against the server replacement. A profile stored through
 * the app's service is loaded into the form, edited, given a picked picture and saved, then read
 * back from the service. The MainActivity that the save starts is used to find one nearby user and
 * send it a contact request, whose JSON must carry the new name. A second test expects the image
 * uploader's future to fail rather than complete. Server reset, sign-up and waiting on futures all
 * go through Support, which keeps the main looper running while it waits.
 */
package com.elrevan.whatsappnearby;

import static com.elrevan.whatsappnearby.Support.ME;
import static com.elrevan.whatsappnearby.Support.NEAR;
import static com.elrevan.whatsappnearby.Support.await;
import static com.elrevan.whatsappnearby.Support.idleUntil;
import static com.elrevan.whatsappnearby.Support.injector;
import static com.elrevan.whatsappnearby.Support.otherUser;
import static com.elrevan.whatsappnearby.Support.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.elrevan.whatsappnearby.activities.MainActivity;
import com.elrevan.whatsappnearby.activities.MyProfileActivity;
import com.elrevan.whatsappnearby.library.domain.ContactRequest;
import com.elrevan.whatsappnearby.library.domain.Sex;
import com.elrevan.whatsappnearby.library.domain.UserProfile;
import com.elrevan.whatsappnearby.library.service.ContactRequestService;
import com.elrevan.whatsappnearby.library.service.remote.UserProfileService;
import com.elrevan.whatsappnearby.library.util.JsonUtils;
import com.elrevan.whatsappnearby.upload.ImageUploader;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.ByteArrayInputStream;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class MyProfileScreenTest {
    @Test
    public void theProfileIsEditedWithANewPictureAndSavedThenContactRequestsCarryTheSavedName() throws Exception {
        Support.startServer();
        signUp(ME);
        UserProfile stored = new UserProfile();
        stored.setName("Ana");
        stored.setStatus("hi");
        stored.setSex(Sex.F);
        // The profile is saved before the screen is built, so the screen's own load has a stored
        // name, status and sex to show.
        await(injector().getInstance(UserProfileService.class).saveUserProfile(stored));

        // With PROFILE_INIT set, saving is expected to start MainActivity, which is checked once
        // the screen finishes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyProfileActivity.class).putExtra("PROFILE_INIT", true);
        final MyProfileActivity screen = Robolectric.buildActivity(MyProfileActivity.class, intent).setup().get();
        final EditText name = (EditText) screen.findViewById(R.id.my_profile_name);
        // Loading is asynchronous, so the main looper is idled until the stored name reaches the
        // field; only then is the sex radio button worth checking.
        idleUntil(() -> name.getText().toString().equals("Ana"));
        assertTrue(((RadioButton) screen.findViewById(R.id.my_profile_sex_female)).isChecked());

        name.setText("Ana B");
        ((EditText) screen.findViewById(R.id.my_profile_status)).setText("busy");
        // Clicking the picture must start an ACTION_GET_CONTENT picker for a result, which the
        // test then answers by hand.
        screen.onClickPicture(null);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picture = Uri.parse("content://media/external/images/1");
        // The shadow content resolver serves these few bytes for the picked URI, so the screen can
        // read a picture without a media store.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picture, new ByteArrayInputStream(new byte[] { (byte) 0x89, 'P', 'N', 'G' }));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));

        // Save is triggered as the menu item would trigger it; the screen finishes only after
        // saving, which the next wait relies on.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        idleUntil(screen::isFinishing);
        UserProfile saved = await(injector().getInstance(UserProfileService.class).loadUserProfile());
        assertEquals("Ana B", saved.getName());
        assertEquals("busy", saved.getStatus());
        // Both URLs must end in a .jpg name under their own folder, and the base names must match,
        // e.g. .../profileimages/x.jpg with .../profilethumbnail/x.jpg.
        Matcher image = Pattern.compile(".*/profileimages/(.+)\\.jpg").matcher(saved.getImageUrl());
        Matcher thumbnail = Pattern.compile(".*/profilethumbnail/(.+)\\.jpg").matcher(saved.getThumbnailUrl());
        assertTrue(image.matches() && thumbnail.matches());
        assertEquals(image.group(1), thumbnail.group(1));

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The other user is 0.001 degrees of longitude east of the device, about 91 m at this
        // latitude, so it is the single row the refresh is expected to show.
        otherUser(NEAR, "Near", "F", -58.381, -34.60);
        // The device's last location must be in place before MainActivity is built and asked to
        // refresh.
        Support.knownLocation(-58.38, -34.60);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        main.onClickRefresh(null);
        final LinearLayout list = (LinearLayout) main.findViewById(R.id.nearbylayoutnearby);
        idleUntil(() -> list.getChildCount() == 1);
        final ImageView add = (ImageView) list.getChildAt(0).findViewById(R.id.user_nearby_action_add);
        add.performClick();
        // The add icon switching to ic_check2 marks the request as sent; only then is the stored
        // request read back.
        idleUntil(() -> R.drawable.ic_check2 == shadowOf(add.getDrawable()).getCreatedFromResId());
        ContactRequest sent = await(injector().getInstance(ContactRequestService.class).getContactRequests()).get(0);
        // The request goes through the app's JsonUtils, and its head field must hold the name
        // saved above, not the stored "Ana".
        assertEquals("Ana B", new ObjectMapper().readTree(JsonUtils.toJson(sent)).get("head").asText());
    }

    @Test
    public void aPictureUploadThatFailsEndsInAFailure() {
        // Without the storage account's key, the upload cannot sign in.
        try {
            // Only ExecutionException is caught; any other exception fails the test, and a future
            // that completes reaches fail().
            await(injector().getInstance(ImageUploader.class).uploadImage(RuntimeEnvironment.getApplication(), new byte[] { 1 }, "id"));
            fail();
        } catch (ExecutionException expected) {
        }
    }
}
