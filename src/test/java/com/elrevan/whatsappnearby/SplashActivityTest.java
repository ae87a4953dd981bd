/*
 * Checks that the application is the app's App class and that the splash screen, on an install
 * where this test has signed nobody up, opens RegistrationActivity after its delay and finishes
 * itself.
 */
package com.elrevan.whatsappnearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elrevan.whatsappnearby.activities.RegistrationActivity;
import com.elrevan.whatsappnearby.activities.SplashActivity;
import com.elrevan.whatsappnearby.bootstrap.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void aNewInstallOpensRegistrationAfterTheSplash() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 1500 ms of main-looper time is advanced so the splash's delayed step can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
