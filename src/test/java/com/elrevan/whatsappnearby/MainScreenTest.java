/*
 * Robolectric tests of the main screen's nearby list, tabs and tips dialog, run against a test
 * server. Before each test, ME signs up and the device is given a known location. Tests register
 * other users at set positions and press refresh. They then wait for the list to fill in order of
 * distance and act on the rows or dialogs that appear.
 */
package com.elrevan.whatsappnearby;

import static com.elrevan.whatsappnearby.Support.FAR;
import static com.elrevan.whatsappnearby.Support.ME;
import static com.elrevan.whatsappnearby.Support.NEAR;
import static com.elrevan.whatsappnearby.Support.fragment;
import static com.elrevan.whatsappnearby.Support.idleUntil;
import static com.elrevan.whatsappnearby.Support.otherUser;
import static com.elrevan.whatsappnearby.Support.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevan.whatsappnearby.activities.MainActivity;
import com.elrevan.whatsappnearby.activities.dialogs.TipsForNewDialog;
import com.elrevan.whatsappnearby.activities.dialogs.UserNearbyDialog;
import com.elrevan.whatsappnearby.server.NearbyServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Before
    public void signUpHere() throws Exception {
        Support.startServer();
        signUp(ME);
        // The device sits at (-58.38, -34.60). NEAR is later placed 0.001 away on the first
        // coordinate and FAR 0.01 away, so NEAR always sorts first.
        Support.knownLocation(-58.38, -34.60);
    }

    @Test
    public void aRefreshListsTheUsersAroundAndARowSendsAContactRequest() throws Exception {
        otherUser(FAR, "Far", "M", -58.39, -34.60);
        otherUser(NEAR, "Near", "F", -58.381, -34.60);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActionBar actionBar = main.getSupportActionBar();
        assertEquals(ActionBar.NAVIGATION_MODE_TABS, actionBar.getNavigationMode());
        assertEquals(2, actionBar.getTabCount());

        // The refresh handler is called directly with a null view.
        main.onClickRefresh(null);
        final LinearLayout list = (LinearLayout) main.findViewById(R.id.nearbylayoutnearby);
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals("Near", ((TextView) list.getChildAt(0).findViewById(R.id.my_profile_name)).getText().toString());
        assertEquals("Far", ((TextView) list.getChildAt(1).findViewById(R.id.my_profile_name)).getText().toString());
        // NEAR, 0.001 off on the first coordinate, is shown as under 100 m.
        assertEquals("< 100 m", ((TextView) list.getChildAt(0).findViewById(R.id.user_nearby_distance)).getText().toString());

        final ImageView add = (ImageView) list.getChildAt(0).findViewById(R.id.user_nearby_action_add);
        add.performClick();
        idleUntil(() -> R.drawable.ic_check2 == shadowOf(add.getDrawable()).getCreatedFromResId());

        list.getChildAt(1).performLongClick();
        // A long click on FAR's row opens a UserNearbyDialog tagged with FAR's id. The dialog
        // appears asynchronously, hence the wait.
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag(FAR) != null);
        UserNearbyDialog dialog = (UserNearbyDialog) main.getSupportFragmentManager().findFragmentByTag(FAR);
        dialog.getView().findViewById(R.id.action_view_profile).performClick();
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag(FAR) == null);
        // The dialog's action closes it, and the latest toast reads message_sent.
        assertEquals(main.getString(R.string.message_sent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void afterTheDeviceMovedARefreshListsTheUsersByTheirDistanceFromTheNewLocation() throws Exception {
        otherUser(NEAR, "Near", "F", -58.381, -34.60);
        // FAR now sits at -58.50, so after the device moves to -58.501 it becomes the nearest
        // user.
        otherUser(FAR, "Far", "M", -58.50, -34.60);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onClickRefresh(null);
        final LinearLayout list = (LinearLayout) main.findViewById(R.id.nearbylayoutnearby);
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals("Near", ((TextView) list.getChildAt(0).findViewById(R.id.my_profile_name)).getText().toString());

        Support.knownLocation(-58.501, -34.60);
        // The server takes both requests of the refresh at once, as after a slow network.
        synchronized (NearbyServer.get()) {
            main.onClickRefresh(null);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(500);
        }
        // Once the held requests are answered, the list must be ordered from the new location: FAR
        // first and under 100 m.
        idleUntil(() -> list.getChildCount() == 2
                && ((TextView) list.getChildAt(0).findViewById(R.id.my_profile_name)).getText().toString().equals("Far"));
        assertEquals("< 100 m", ((TextView) list.getChildAt(0).findViewById(R.id.user_nearby_distance)).getText().toString());
    }

    @Test
    public void theTipsAreShownRightAfterTheProfileIsSetUp() {
        // The "PROFILE_INIT" extra set to true makes the main screen show the tips dialog.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("PROFILE_INIT", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idleUntil(() -> fragment(main, TipsForNewDialog.class) != null);
        TipsForNewDialog tips = fragment(main, TipsForNewDialog.class);
        assertNotNull(tips);
        tips.getView().findViewById(R.id.action_exit).performClick();
        idleUntil(() -> fragment(main, TipsForNewDialog.class) == null);
    }

    @Test
    public void afterRecreationTheTipsCloseAndARefreshListsTheUsersAround() throws Exception {
        otherUser(NEAR, "Near", "F", -58.381, -34.60);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("PROFILE_INIT", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().recreate().get();
        // After recreation the dialog is looked up at once, with no wait, so it has to be there
        // already once recreate() returns.
        TipsForNewDialog tips = fragment(main, TipsForNewDialog.class);
        tips.getView().findViewById(R.id.action_exit).performClick();
        idleUntil(() -> fragment(main, TipsForNewDialog.class) == null);

        main.onClickRefresh(null);
        final LinearLayout list = (LinearLayout) main.findViewById(R.id.nearbylayoutnearby);
        // Only NEAR is registered here, so the refresh must list exactly one row.
        idleUntil(() -> list.getChildCount() == 1);
        assertEquals("Near", ((TextView) list.getChildAt(0).findViewById(R.id.my_profile_name)).getText().toString());
    }
}
