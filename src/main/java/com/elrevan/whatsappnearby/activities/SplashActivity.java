/*
 * Splash screen that routes the user after a configured delay. An authorized account starts the
 * message service and opens either the profile or the main screen, and any other account goes to
 * registration. Nothing is scheduled while Play Services is unavailable.
 */
package com.elrevan.whatsappnearby.activities;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.activities.launcher.ActivityNavigator;
import com.elrevan.whatsappnearby.activities.launcher.PlayServicesChecker;
import com.elrevan.whatsappnearby.components.AppActivity;
import com.elrevan.whatsappnearby.library.service.local.AccountStore;

import javax.inject.Inject;

import roboguice.inject.InjectResource;

/**
 * The Elrevan's Splash Activity.
 * 
 */
public class SplashActivity extends AppActivity {
	
	private final String tag = SplashActivity.class.getCanonicalName();
	
	/**
	 * Delay in milliseconds before routing, read from an integer resource and passed to
	 * postDelayed.
	 */
	@InjectResource(R.integer.app_splash_timeout)
	Integer splashTimeout;	
	@Inject
	AccountStore userAccountService;
	
	@Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // A missing Play Services APK is only logged here. onResumeFragments() then returns before any navigation.
        if (!PlayServicesChecker.isPlayServicesAvailable(this)) {
			Log.i(this.tag, "No valid Google Play Services APK found.");
		}
    }
	/**
	 * Runs on each resume, so every resume with Play Services present schedules its own delayed
	 * routing.
	 */
	@Override
	protected void onResumeFragments() {
		// check for google play services apk
		if (!PlayServicesChecker.isPlayServicesAvailable(this)) {
			return;
		}
		
		// in a few moments load the main activity (or the register one)
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Authorization is read when the delay ends, not when the routing was scheduled.
				// The splash finishes in both branches, so Back does not return to it.
				final boolean accountIsAuthorized = SplashActivity.this.userAccountService.isAuthorized();
				if (accountIsAuthorized) {
					ActivityNavigator.startAppMessageService(SplashActivity.this);
					
                    boolean registered = userAccountService.isRegistered();

                    if (registered)
                        ActivityNavigator.startMyProfile(SplashActivity.this, true);
                    else
                        ActivityNavigator.startMain(SplashActivity.this);
					
					SplashActivity.this.finish();
				} else {
					ActivityNavigator.startRegistration(SplashActivity.this);
					SplashActivity.this.finish();
				}
			}
		}, splashTimeout);
	}

}
