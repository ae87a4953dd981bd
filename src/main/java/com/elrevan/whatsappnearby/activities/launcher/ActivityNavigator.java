/*
 * Collects static helpers that start the app's screens and services, open external profiles and
 * store pages, and schedule periodic location updates. Each helper builds an Intent from its
 * arguments and starts it on the given activity or context. Several helpers try an app-specific
 * target first and fall back to a plain web address when the launch or the package lookup throws.
 * loadUser blocks on the account store and, on failure, redirects to registration and finishes the
 * caller. The class holds no state, so the helpers can be called in any order.
 */
package com.elrevan.whatsappnearby.activities.launcher;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.activities.AddressBookActivity;
import com.elrevan.whatsappnearby.activities.ContactRequestsActivity;
import com.elrevan.whatsappnearby.activities.FacebookChatActivity;
import com.elrevan.whatsappnearby.activities.MainActivity;
import com.elrevan.whatsappnearby.activities.MyProfileActivity;
import com.elrevan.whatsappnearby.activities.ProfileActivity;
import com.elrevan.whatsappnearby.activities.RegistrationActivity;
import com.elrevan.whatsappnearby.activities.SettingsActivity;
import com.elrevan.whatsappnearby.library.domain.User;
import com.elrevan.whatsappnearby.library.domain.UserLiteFacebookData;
import com.elrevan.whatsappnearby.library.service.local.AccountStore;
import com.elrevan.whatsappnearby.services.AppMessageRegisterService;
import com.elrevan.whatsappnearby.services.UpdateLocationService;

import java.util.Random;
import java.util.concurrent.ExecutionException;

public class ActivityNavigator {

    /**
     * Blocks the calling thread until the account store's future completes. If the wait is
     * interrupted or the future fails, registration is started, the caller is finished and null is
     * returned, so callers must check for null and stop their own setup.
     */
    public static User loadUser(Activity activity, AccountStore accountStore) {
        User user = null;
        try {
            user = accountStore.getUser().get();
        } catch (InterruptedException | ExecutionException exc) {
            startRegistration(activity);
            activity.finish();
        }
        return user;
    }

    public static void startRegistration(Activity activity){
        Intent intent = new Intent(activity, RegistrationActivity.class);
        activity.startActivity(intent);
    }

    public static void startMyProfile(Activity activity,Boolean showProfileInit){
        Intent intent = new Intent(activity, MyProfileActivity.class);
        // The flag travels under the PROFILE_INIT extra; startMainWithProfileInit uses the same
        // key for MainActivity.
        intent.putExtra("PROFILE_INIT",showProfileInit);
        activity.startActivity(intent);
    }

    public static void startProfile(Activity activity,User user){
        // Only the Facebook id and names are copied into the lite object. It stays null when the
        // user has no Facebook data.
        UserLiteFacebookData userLiteFacebookData = null;
        if (user.getFacebookData()!=null){
            userLiteFacebookData = new UserLiteFacebookData();
            userLiteFacebookData.setFacebookId(user.getFacebookData().getFacebookId());
            userLiteFacebookData.setFirstName(user.getFacebookData().getFirstName());
            userLiteFacebookData.setLastName(user.getFacebookData().getLastName());
        }
        // The user must have a profile with a non-null sex and a non-null phone, since toString is
        // called on both. The bundle is passed under the profileintentdata key.
        ProfileIntentData profileIntentData = new ProfileIntentData(user.getId()
                ,user.getProfile().getName()
                ,user.getProfile().getImageUrl()
                ,user.getProfile().getStatus()
                ,user.getProfile().getSex().toString()
                ,user.getPhone().toString()
                ,user.getProfile().getInstagram()
                ,userLiteFacebookData);
        Intent intent = new Intent(activity, ProfileActivity.class);
        intent.putExtra("profileintentdata",profileIntentData);
        activity.startActivity(intent);
    }

    public static void startContactRequests(Context c){
        Intent intent = new Intent(c, ContactRequestsActivity.class);
        c.startActivity(intent);
    }

    public static void startMain(Activity activity){
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    public static void startMainWithProfileInit(Activity activity,boolean showProfileInit){
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("PROFILE_INIT",showProfileInit);
        activity.startActivity(intent);
    }

    public static void startAppMessageService(Context c){
        Intent gcmIntentService = new Intent(c,
                AppMessageRegisterService.class);
        c.startService(gcmIntentService);
    }

    public static void scheduleLocationUpdates(Context context){
        int interval = context.getResources().getInteger(R.integer.location_update_interval);
        Intent i = new Intent(context, UpdateLocationService.class);

        // Request code 0 and no flags mean each call yields a PendingIntent matching the same
        // service intent. cancel therefore removes the alarm set by an earlier call, so repeated
        // scheduling does not stack alarms.
        PendingIntent alarmIntent = PendingIntent.getService(context, 0, i, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(alarmIntent);
        // ELAPSED_REALTIME does not wake the device. The first run is due immediately and then
        // repeats every interval milliseconds taken from the integer resource; for example, a
        // value of 60000 would mean once a minute.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), interval, alarmIntent);
    }


    public static void openUri(Context context,Uri uri){
        // No target class is set, so the system picks any activity that handles the uri. If none
        // does, startActivity throws ActivityNotFoundException to the caller.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(uri);
        context.startActivity(browserIntent);
    }

    public static void startAddressBook(Activity activity) {
        Intent intent = new Intent(activity, AddressBookActivity.class);
        activity.startActivity(intent);
    }

    public static void shareApp(MainActivity mainActivity) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // Shares plain text, with the homepage as the body and a localized subject, so any app
        // accepting text/plain can receive it.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "http://www.app-homepage.example");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, mainActivity.getResources().getString(R.string.share_details));
        sendIntent.setType("text/plain");
        mainActivity.startActivity(sendIntent);
    }

    public static String getRandomNearbyMessage(Context c) {
        String resMsg = "";
        Random rand = new Random();
        // nextInt(5) returns 0 to 4, and each value selects one of the five message strings, so
        // every string is equally likely.
        int randomMsg = rand.nextInt(5);
        if( randomMsg == 0)
            resMsg = c.getResources().getString(R.string.message_getting_users_nearby);
        else if (randomMsg == 1)
            resMsg = c.getResources().getString(R.string.message_getting_users_nearby1);
        else if (randomMsg == 2)
            resMsg = c.getResources().getString(R.string.message_getting_users_nearby2);
        else if (randomMsg == 3)
            resMsg = c.getResources().getString(R.string.message_getting_users_nearby3);
        else if (randomMsg == 4)
            resMsg = c.getResources().getString(R.string.message_getting_users_nearby4);
        return resMsg;
    }

    public static void startSettings(MainActivity mainActivity) {
        Intent intent = new Intent(mainActivity, SettingsActivity.class);
        mainActivity.startActivity(intent);

    }

    public static void openInstagramProfile(Activity activity, String instagramId) {
        Uri uri = Uri.parse("http://instagram.com/_u/" + instagramId);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Pinning the package sends the link to the Instagram app only. If that app is missing,
        // the launch throws and the web profile is opened instead.
        intent.setPackage("com.instagram.android");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://instagram.com/" + instagramId)));
        }
    }

    public static void openPlayStore(Activity activity) {
        final String appPackageName = activity.getPackageName();
        try {
            // The market scheme opens a store app when one is installed. Otherwise the launch
            // throws and the same details page is opened over the web.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    public static void openFacebookProfile(Activity activity, String facebookId) {
        try {

            // getPackageInfo throws when the Facebook app is absent, which skips to the web
            // fallback in the catch. For an installed app, its versionCode decides between the
            // in-app web link and the plain profile address.
            int versionCode = activity.getPackageManager().getPackageInfo("com.facebook.katana", 0 ).versionCode;
            Intent intent;
            if (versionCode >= 3002850) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/app_scoped_user_id/" + facebookId));
            }
            else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/" +facebookId));
            }
            activity.startActivity(intent);
        }
        catch(Exception e) {
            // Any exception, whether from the lookup or the launch, ends here and opens the web
            // profile.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/"+facebookId)));
        }
    }

    public static void startFacebookChat(Activity activity, String facebookId) {
        Intent intent = new Intent(activity, FacebookChatActivity.class);
        intent.putExtra("id", facebookId);
        activity.startActivity(intent);
    }

    public static void openFacebookPage(SettingsActivity settingsActivity) {

        try {
            // Throws when the Facebook app is not installed
            settingsActivity.getPackageManager().getPackageInfo("com.facebook.katana", 0 );
            // Reached only when the lookup above succeeded, so the profile scheme is handed to the
            // installed app.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/"+"100000000000000"));
            settingsActivity.startActivity(intent);
        }
        catch(Exception e) {
            settingsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://www.facebook.com/100000000000000")));
        }


    }
}
