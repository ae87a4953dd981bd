/*
 * Starts the app as a launcher would, without assertions, to show where it goes. The server
 * replacement is created first, then the launcher activity named by the manifest is built, the
 * main looper is advanced by the app's own splash timeout, and the screen it started, if any, is
 * printed.
 */
package com.elrevan.whatsappnearby;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.elrevan.whatsappnearby.server.NearbyServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app with Robolectric as its host (README: "Start the app"): the server replacement,
 * the real App, the launcher activity from the manifest, then the screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Only gets the server, without reset, so whatever state it already holds is kept.
        NearbyServer.get();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is read from the manifest's launch intent rather than named in code.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // Advancing by R.integer.app_splash_timeout gives the launcher exactly its configured
        // delay before the next screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(app.getResources().getInteger(R.integer.app_splash_timeout)));
        Intent opened = shadowOf(splash).getNextStartedActivity();
        // With no started activity the output says so instead of failing.
        System.out.println(app.getString(R.string.app_name) + " started " + launcher.getSimpleName() + " and opened "
                + (opened != null ? opened.getComponent().getShortClassName() : "no other screen"));
    }
}
