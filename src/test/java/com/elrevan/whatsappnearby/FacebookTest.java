/*
 * Robolectric tests for the Facebook parts of the app: connecting an account, opening a chat, and
 * showing a user's Facebook data on a profile. After each test signs up ME, a connect test feeds
 * the activity the values of a Facebook login as intent extras. It then checks what reached the
 * server and what the activity hands back as its result. Chat tests register NEAR with Facebook
 * data, may install the Messenger package in the shadow package manager, and send a redirect URL
 * through the WebView client. They then check which intent the application starts.
 */
package com.elrevan.whatsappnearby;

import static com.elrevan.whatsappnearby.Support.ME;
import static com.elrevan.whatsappnearby.Support.NEAR;
import static com.elrevan.whatsappnearby.Support.call;
import static com.elrevan.whatsappnearby.Support.idleUntil;
import static com.elrevan.whatsappnearby.Support.injector;
import static com.elrevan.whatsappnearby.Support.otherUser;
import static com.elrevan.whatsappnearby.Support.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevan.whatsappnearby.activities.FacebookChatActivity;
import com.elrevan.whatsappnearby.activities.FacebookConnectActivity;
import com.elrevan.whatsappnearby.activities.ProfileActivity;
import com.elrevan.whatsappnearby.activities.launcher.ProfileIntentData;
import com.elrevan.whatsappnearby.library.domain.UserFacebookData;
import com.elrevan.whatsappnearby.library.domain.UserLiteFacebookData;
import com.elrevan.whatsappnearby.library.service.local.AccountStore;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
    /**
     * The Robolectric application, which builds intents and is the source of the package manager
     * and of started activities.
     */
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signUpHere() throws Exception {
        Support.startServer();
        signUp(ME);
    }

    @Test
    public void connectingSavesThePersonAndReturnsIt() throws Exception {
        // The extras stand in for a Facebook login result. The birthday is given as
        // month/day/year.
        Intent intent = new Intent(app, FacebookConnectActivity.class).putExtra("access_token", "fb-token")
                .putExtra("id", "1001").putExtra("first_name", "Ana").putExtra("last_name", "Diaz")
                .putExtra("email", "ana@example.org").putExtra("birthday", "05/20/1990");
        FacebookConnectActivity connect = Robolectric.buildActivity(FacebookConnectActivity.class, intent).setup().get();
        // The OK button shows before the save ends; the save's own message tells that it did.
        idleUntil(() -> "Facebook Connected".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, connect.findViewById(R.id.buttonOk).getVisibility());
        // The server's copy of the saved data is read back as ME with ME's current access token.
        JsonNode saved = call("GET", "/users/me/facebook", ME,
                injector().getInstance(AccountStore.class).getAuthorization().getAccessToken(), null);
        assertEquals("1001", saved.get("facebookId").asText());
        assertEquals("Ana", saved.get("firstName").asText());
        assertEquals("ana@example.org", saved.get("email").asText());
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(saved.get("birthday").asLong());
        // "05/20/1990" has to be read with the month first to give MAY.
        assertEquals(Calendar.MAY, birthday.get(Calendar.MONTH));

        connect.finish();
        // The result extra key must match the one the activity writes, letter for letter. The last
        // name comes from the "last_name" extra.
        UserFacebookData returned = (UserFacebookData) shadowOf(connect).getResultIntent().getSerializableExtra("facebookintentdat");
        assertEquals("Diaz", returned.getLastName());
    }

    // The other user, with the Facebook data that their device saved.
    void nearWithFacebook(String facebookId, String firstName) throws Exception {
        // Registers NEAR and then posts NEAR's Facebook data as NEAR, so the server holds it as
        // another user's saved data.
        String token = otherUser(NEAR, "Near", "M", -58.38, -34.60);
        call("POST", "/users/me/facebook", NEAR, token, new ObjectMapper().createObjectNode()
                .put("facebookId", facebookId).put("firstName", firstName).put("lastName", "By"));
    }

    /**
     * Opens a chat for facebookId and passes a redirect to that profile through the WebView
     * client, then waits for the activity to finish. Installing "com.facebook.orca" decides
     * whether the chat opens in Messenger or in the market page for it.
     */
    void chatWith(String facebookId, boolean messengerInstalled) throws Exception {
        nearWithFacebook(facebookId, "Near");
        if (messengerInstalled) {
            PackageInfo messenger = new PackageInfo();
            messenger.packageName = "com.facebook.orca";
            shadowOf(app.getPackageManager()).installPackage(messenger);
        }
        FacebookChatActivity chat = Robolectric.buildActivity(FacebookChatActivity.class,
                new Intent(app, FacebookChatActivity.class).putExtra("id", facebookId)).setup().get();
        WebView web = (WebView) chat.findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.facebook.com/" + facebookId + "?_rdr");
        idleUntil(chat::isFinishing);
    }

    @Test
    public void aRedirectOpensTheMessengerChatWhenMessengerIsInstalled() throws Exception {
        chatWith("2002", true);
        assertEquals("fb://messaging/2002", shadowOf(app).getNextStartedActivity().getData().toString());
    }

    @Test
    public void aRedirectOpensTheMarketPageWithoutMessenger() throws Exception {
        chatWith("2002", false);
        assertEquals("market://details?id=com.facebook.orca", shadowOf(app).getNextStartedActivity().getData().toString());
    }

    @Test
    public void aRedirectThatNamesNoProfileLoadsInTheView() {
        // No user is registered here, since this redirect never leaves the view.
        FacebookChatActivity chat = Robolectric.buildActivity(FacebookChatActivity.class,
                new Intent(app, FacebookChatActivity.class).putExtra("id", "2002")).setup().get();
        WebView web = (WebView) chat.findViewById(R.id.webview);
        String url = "https://m.facebook.com/home.php?ref=bookmarks&_rdr";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        // A redirect that names no profile is not turned into an intent; it loads in the WebView
        // unchanged.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aProfileWithFacebookDataShowsTheFirstNameAndTheFacebookPicture() throws Exception {
        // The first name "Nea" differs from the user name "Near", so the checks below tell which
        // of the two the Facebook section shows.
        nearWithFacebook("3003", "Nea");
        UserLiteFacebookData facebook = new UserLiteFacebookData();
        facebook.setFacebookId("3003");
        facebook.setFirstName("Nea");
        Intent intent = new Intent(app, ProfileActivity.class)
                .putExtra("profileintentdata", new ProfileIntentData(NEAR, "Near", null, null, "M", NEAR, null, facebook));
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.my_profile_facebook_layout).getVisibility());
        assertEquals("Nea", ((TextView) profile.findViewById(R.id.facebook_name)).getText().toString());
        final ImageView picture = (ImageView) profile.findViewById(R.id.my_facebook_image);
        // The picture loads asynchronously, so the test waits until the image view holds a
        // BitmapDrawable before checking its bitmap.
        idleUntil(() -> picture.getDrawable() instanceof BitmapDrawable);
        assertTrue(((BitmapDrawable) picture.getDrawable()).getBitmap() != null);
    }
}
