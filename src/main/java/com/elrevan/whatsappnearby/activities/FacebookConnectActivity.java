/*
 * Connects the user's Facebook account through the SDK's login settings fragment, reads their
 * basic profile, saves it through the injected service and returns it to the caller as the
 * activity result. UiLifecycleHelper receives each lifecycle callback so the SDK session follows
 * the activity, and its status callback routes session changes to onSessionStateChanged. When an
 * opened session arrives while the activity is resumed, a me request fills a UserFacebookData,
 * reveals the OK button and saves the data. finish() then attaches whatever data is held under the
 * "facebookintentdat" extra.
 */
package com.elrevan.whatsappnearby.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.AppEventsLogger;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.NonCachingTokenCachingStrategy;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.UserSettingsFragment;
import com.google.common.util.concurrent.FutureCallback;
import com.google.inject.Inject;
import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.components.AppActionBarActivity;
import com.elrevan.whatsappnearby.library.async.FutureCallbacks;
import com.elrevan.whatsappnearby.library.domain.UserFacebookData;
import com.elrevan.whatsappnearby.library.service.remote.UserFacebookDataService;
import com.elrevan.whatsappnearby.library.util.DateUtils;

import java.util.Arrays;
import java.util.List;

public class FacebookConnectActivity extends AppActionBarActivity {

	// Read permissions requested from Facebook.
	static final List<String> READ_PERMISSIONS = Arrays.asList("public_profile",
			"user_birthday", "email");

	// Fragments shown by this activity.
	private Fragment[] fragments = new Fragment[1];

	// Forwards lifecycle events to the Facebook session
	private UiLifecycleHelper uiLifecycleHelper;
	// We need to keep track of when our Activity is in a resumed state
	private boolean resumed = false;
	// This is used to listen to the session state changes
	private Session.StatusCallback statusCallback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			onSessionStateChanged(session, state, exception);
		}
	};
	/**
	 * Set from openSessionFromIntent in onCreate and cleared in onResumeFragments; no other code
	 * reads it.
	 */
	private boolean sessionPending = false;

	@Inject
	UserFacebookDataService userFacebookService;

	/**
	 * Stays null until a me request returns a user, and is reset to null if saving fails. finish()
	 * returns it as is, so the caller must handle a null extra.
	 */
	UserFacebookData facebookData = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every lifecycle method below forwards to this helper after calling super, so it has to
		// exist before any of them runs.
		uiLifecycleHelper = new UiLifecycleHelper(this, statusCallback);
		uiLifecycleHelper.onCreate(savedInstanceState);

		setContentView(R.layout.activity_facebook_connect);

		FragmentManager fm = getSupportFragmentManager();
		// The cast below requires settings_fragment in the layout to be a UserSettingsFragment.
		fragments[0] = fm.findFragmentById(R.id.settings_fragment);

		// Permissions the settings fragment requests.
		((UserSettingsFragment) fragments[0]).setReadPermissions(READ_PERMISSIONS);

		// Hide all the fragments to start with, they will be shown in the
		// onResumeFragments
		// method.
		FragmentTransaction transaction = fm.beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			transaction.hide(fragments[i]);
		}
		transaction.commit();
		// Runs after the hide transaction is committed. A session is opened from the intent only
		// when no opened session is already active.
		sessionPending = openSessionFromIntent();
	}

	@Override
	public void onResume() {
		super.onResume();
		uiLifecycleHelper.onResume();
		resumed = true;
		AppEventsLogger.activateApp(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		uiLifecycleHelper.onPause();
		resumed = false;
		AppEventsLogger.deactivateApp(this);
	}

	@Override
	public void finish() {
		// The result is always RESULT_OK and reuses the launching intent as its data, whether or
		// not Facebook data was obtained. The OK button reaches this method through onBackPressed.
		Intent i = getIntent();
		i.putExtra("facebookintentdat", facebookData);
		setResult(RESULT_OK, i);
		super.finish();
	}

	@Override
	public void onStop() {
		super.onStop();
		uiLifecycleHelper.onStop();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		uiLifecycleHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		uiLifecycleHelper.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiLifecycleHelper.onSaveInstanceState(outState);
	}

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();

		// The flag is only cleared here. The settings fragment is shown on every fragment resume,
		// and the back stack is popped each time.
		if (sessionPending) {
			sessionPending = false;
		}
		showFragment(0, false);
	}

	/**
	 * Returns false on every path. If an opened active session exists, nothing changes. Otherwise,
	 * when the intent carries a native-linking token, a session with a non-caching token strategy
	 * is opened with it and made the active session.
	 */
	private boolean openSessionFromIntent() {
		Session sessionToClose = Session.getActiveSession();
		if (sessionToClose != null) {
			if (sessionToClose.isOpened()) {
				return false;
			}
		}

		AccessToken token = AccessToken.createFromNativeLinkingIntent(getIntent());
		if (token != null) {
			Session newSession = new Session.Builder(this)
					.setTokenCachingStrategy(new NonCachingTokenCachingStrategy()).build();
			newSession.open(token, null);
			Session.setActiveSession(newSession);
		}
		return false;
	}

	private void onSessionStateChanged(final Session session, SessionState state,
			Exception exception) {
		// Only make changes if the activity is visible
		if (resumed
				&& (exception == null || exception instanceof FacebookOperationCanceledException)) {

			// Only act once the session is opened
			if (state.isOpened()) {
				Log.i("DEBUG", "Logged in...");
				// We will read the user's public data now

				// Request user data and show the results
				Request.newMeRequest(session, new Request.GraphUserCallback() {

					@Override
					public void onCompleted(GraphUser user, Response response) {
						if (user != null) {

							facebookData = new UserFacebookData();

							if (user.getId() != null) {
								facebookData.setFacebookId(user.getId());
							}

							if (user.getFirstName() != null) {
								facebookData.setFirstName(user.getFirstName());
							}

							if (user.getLastName() != null) {
								facebookData.setLastName(user.getLastName());
							}

							if (user.getProperty("email") != null) {
								facebookData.setEmail((String) user.getProperty("email"));
							}

							if (user.getBirthday() != null) {
								// The Graph birthday string is converted by DateUtils.parseDate
								// before it is stored.
								facebookData.setBirthday(DateUtils.parseDate(user.getBirthday()));
							}

							View view = findViewById(R.id.buttonOk);
							// Pressing OK goes back, which finishes the activity and returns
							// facebookData through finish().
							view.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									onBackPressed();

								}
							});
							view.setVisibility(View.VISIBLE);
							// facebookData is already set for the result before this save
							// finishes, and a failed save clears it.
							FutureCallbacks.addCallback(
									userFacebookService.saveUserFacebookData(facebookData),
									new FutureCallback<Void>() {

										@Override
										public void onFailure(Throwable t) {
											facebookData = null;
											DialogUtils.showError(FacebookConnectActivity.this,
													"Facebook data could not be saved", t);
										}

										@Override
										public void onSuccess(Void results) {

											DialogUtils.showMessage(FacebookConnectActivity.this,
													"Facebook Connected");

										}

									}, FacebookConnectActivity.this);

						}
					}
				}).executeAsync();

			}

			// Checked even when the state is not opened; it only logs.
			if (session.isClosed()) {
				Log.i("DEBUG", "Logged isClosed...");
			}
		}
	}

	/**
	 * With addToBackStack false, every back stack entry is popped first so the shown fragment
	 * becomes the root. The fragment at fragmentIndex is shown and all others are hidden in one
	 * committed transaction.
	 */
	void showFragment(int fragmentIndex, boolean addToBackStack) {

		android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
		android.support.v4.app.FragmentTransaction transaction = fm.beginTransaction();
		if (addToBackStack) {
			transaction.addToBackStack(null);
		} else {
			int numBackStackEntries = fm.getBackStackEntryCount();
			// The count is read once before the loop, so it fixes how many pops are queued.
			for (int i = 0; i < numBackStackEntries; i++) {
				fm.popBackStack();
			}
		}

		for (int i = 0; i < fragments.length; i++) {
			if (i == fragmentIndex) {
				transaction.show(fragments[i]);
			} else {
				transaction.hide(fragments[i]);
			}
		}
		transaction.commit();
	}
}
