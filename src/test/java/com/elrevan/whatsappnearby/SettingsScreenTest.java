/*
 * Tests the settings screen against a reset server with the device's user signed up. The show-me
 * checkboxes must reflect the stored settings once loaded, and a click must be saved so that
 * fetchSettings reads it back. The tips dialog opened before a recreation must be restored with
 * the recreated screen and still close from its exit button.
 */
package com.elrevan.whatsappnearby;

import static com.elrevan.whatsappnearby.Support.ME;
import static com.elrevan.whatsappnearby.Support.await;
import static com.elrevan.whatsappnearby.Support.fragment;
import static com.elrevan.whatsappnearby.Support.idleUntil;
import static com.elrevan.whatsappnearby.Support.injector;
import static com.elrevan.whatsappnearby.Support.signUp;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;

import com.elrevan.whatsappnearby.activities.SettingsActivity;
import com.elrevan.whatsappnearby.activities.dialogs.TipsForNewDialog;
import com.elrevan.whatsappnearby.library.domain.Sex;
import com.elrevan.whatsappnearby.library.domain.UserSettings;
import com.elrevan.whatsappnearby.library.service.local.UserSettingsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    @Test
    public void theShowMeBoxesShowAndSaveTheSettings() throws Exception {
        Support.startServer();
        signUp(ME);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        final CheckBox males = (CheckBox) settings.findViewById(R.id.settings_check_show_me_males);
        CheckBox females = (CheckBox) settings.findViewById(R.id.settings_check_show_me_females);
        // Settings load asynchronously; once males is checked the stored values have reached both
        // boxes.
        idleUntil(males::isChecked);
        assertTrue(females.isChecked());

        // Unchecking males must save the setting, leaving M false and F still true in the stored
        // settings.
        males.performClick();
        UserSettings saved = await(injector().getInstance(UserSettingsService.class).fetchSettings(ME));
        assertFalse(saved.getShowMe().get(Sex.M));
        assertTrue(saved.getShowMe().get(Sex.F));
    }

    @Test
    public void theTipsOpenedBeforeARecreationCloseAfterIt() throws Exception {
        Support.startServer();
        signUp(ME);
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        controller.get().onClickOpenHowItWorks(null);
        // The main looper is idled so the dialog's fragment transaction is committed before the
        // recreation.
        shadowOf(Looper.getMainLooper()).idle();
        SettingsActivity settings = controller.recreate().get();
        // After recreation the dialog must be found as a restored fragment of the new screen.
        TipsForNewDialog tips = fragment(settings, TipsForNewDialog.class);
        tips.getView().findViewById(R.id.action_exit).performClick();
        // Dismissing takes effect on the looper, so the test waits until no TipsForNewDialog
        // fragment remains.
        idleUntil(() -> fragment(settings, TipsForNewDialog.class) == null);
    }
}
