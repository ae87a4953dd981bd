/*
 * Hosts the main screen: a ViewPager of user lists kept in step with two action bar tabs, an
 * options menu that opens other screens, and a location refresh that feeds the current users
 * fragment. Selecting a tab moves the pager and records that page's UsersFragment; swiping the
 * pager selects the matching tab. A refresh asks LocationService for its last location, then
 * either passes it to the fragment, sends the user to location settings, or starts location
 * updates and waits. The location service is connected in onStart and disconnected in onStop.
 */
package com.elrevan.whatsappnearby.activities;

import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.util.concurrent.FutureCallback;
import com.google.inject.Inject;
import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.adapters.TabsPagerAdapter;
import com.elrevan.whatsappnearby.activities.dialogs.TipsForNewDialog;
import com.elrevan.whatsappnearby.activities.dialogs.TipsForNewDialogListener;
import com.elrevan.whatsappnearby.activities.dialogs.UserNearbyDialog;
import com.elrevan.whatsappnearby.activities.dialogs.UserNearbyDialogListener;
import com.elrevan.whatsappnearby.activities.fragments.UsersFragment;
import com.elrevan.whatsappnearby.activities.launcher.ActivityNavigator;
import com.elrevan.whatsappnearby.components.AppActionBarActivity;
import com.elrevan.whatsappnearby.library.async.FutureCallbacks;
import com.elrevan.whatsappnearby.library.domain.LngLat;
import com.elrevan.whatsappnearby.library.service.local.AccountStore;
import com.elrevan.whatsappnearby.library.service.local.LocationService;

public class MainActivity extends AppActionBarActivity implements ActionBar.TabListener, TipsForNewDialogListener,
		UserNearbyDialogListener {
	/**
	 * Set only in onTabSelected. showNearbyUsers, hideExplanation and animateRefresh all
	 * dereference it, so they depend on a tab having been selected first.
	 */
	UsersFragment usersFragment;
	@Inject
	AccountStore accountService;

	private ViewPager pager;
	private TabsPagerAdapter pagerAdapter;
	ActionBar actionBar;
	private TextView explanationView;
	private TipsForNewDialog tipsDialog;

	@Inject
	LocationService locService;

	/**
	 * One tab is added per entry, in this order, so tab positions match pager page positions.
	 */
	private int[] tabTitles = new int[] { R.string.title_tab_nearby, R.string.title_tab_closest };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		// Pager, adapter and tabs are built on every create; after recreation the adapter gives
		// the pages that the fragment manager restored.
		pager = (ViewPager) findViewById(R.id.pager);

		actionBar = getSupportActionBar();
		pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());

		pager.setAdapter(pagerAdapter);
		actionBar.setHomeButtonEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		for (int tabResId : tabTitles) {
			actionBar.addTab(actionBar.newTab().setText(tabResId).setTabListener(this));
		}

		// Only onPageSelected acts. It selects the tab at the same position, which fires
		// onTabSelected when the tab changes.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				actionBar.setSelectedNavigationItem(position);
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}
		});

		// Right after the profile is first set up, the tips for new users are shown, once.
		if (savedInstanceState == null && getIntent().getBooleanExtra("PROFILE_INIT", false)) {
			tipsDialog = new TipsForNewDialog();
			tipsDialog.show(getSupportFragmentManager(), null);
		}
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
		pager.setCurrentItem(tab.getPosition());
		// The fragment is taken from the adapter by tab position, so refresh actions target the
		// page of the selected tab.
		usersFragment = (UsersFragment) pagerAdapter.getItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_profile:
			ActivityNavigator.startMyProfile(this, false);
			return true;
		case R.id.action_notifications:
			ActivityNavigator.startContactRequests(this);
			return true;
		case R.id.action_address_book:
			ActivityNavigator.startAddressBook(this);
			return true;
		case R.id.action_location_settings:
			promptEnableLocation();
			return true;
		case R.id.action_settings:
			ActivityNavigator.startSettings(this);
			return true;
		case R.id.action_refresh:
			animateRefresh();
			// use the last location or wait for a location to load.
			refreshLocation();
			return true;
		case R.id.action_share_app:
			ActivityNavigator.shareApp(this);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * A non-null location goes straight to showNearbyUsers. A null location with the network
	 * provider off opens location settings. A null location with the provider on logs, shows a
	 * waiting toast and starts updates. Failures are only logged.
	 */
	private void refreshLocation() {

		FutureCallbacks.addCallback(locService.getLastLocation(), new FutureCallback<LngLat>() {

			@Override
			public void onFailure(Throwable t) {
				Log.d("debug", "error", t);

			}

			@Override
			public void onSuccess(LngLat lngLat) {
				if (lngLat == null) {
					// we don't have a location.
					if (!isNetworkProviderEnabled()) {
						// ask the user to enable the network
						// provider.
						promptEnableLocation();

					} else {
						// the network provider is enabled but
						// the location services does not
						// have a most recent last location.
						onNetworkError();
						waitForLocationLock();

					}
				} else {
					showNearbyUsers(lngLat);
				}
			}
		}, this);
	}

	/**
	 * Only logs; subclasses may override it.
	 */
	protected void onNetworkError() {
		Log.d("debug", "network error");
	}

	protected void showNearbyUsers(LngLat lngLat) {
		Log.d("debug", "long lat is" + lngLat.toString());
		usersFragment.updateLocation(lngLat);
	}

	/**
	 * Shows a long toast and asks the service to start updates. The new location is not passed to
	 * the fragment here.
	 */
	protected void waitForLocationLock() {
		Toast.makeText(this, getResources().getString(R.string.waitingforlock), Toast.LENGTH_LONG)
				.show();
		locService.startUpdates();
	}

	/**
	 * Checks only the network provider. When it is off, refreshLocation prompts for settings even
	 * if other providers are on.
	 */
	final boolean isNetworkProviderEnabled() {
		return ((LocationManager) getSystemService(LOCATION_SERVICE))
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	final void promptEnableLocation() {
		Toast.makeText(this, getResources().getString(R.string.enablelocation), Toast.LENGTH_SHORT)
				.show();
		startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}

	@Override
	protected void onStart() {
		// Connects before super.onStart and disconnects before super.onStop, so the service is
		// connected only while the activity is started.
		locService.connect();
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		locService.disconnect();
		super.onStop();
	}

	public void onClickRefresh(View view) {
		hideExplanation();
		animateRefresh();
		refreshLocation();
	}

	private void hideExplanation() {
		// Looked up in the current fragment's view on each call, so that fragment's view must
		// already exist.
		explanationView = (TextView) usersFragment.getView().findViewById(R.id.textViewExplanation);
		if (explanationView != null) {
			explanationView.setVisibility(View.GONE);
		}

	}

	public void onClickInvite(View view) {
		ActivityNavigator.shareApp(this);
	}

	private void animateRefresh() {
		ImageView refreshIcon = (ImageView) usersFragment.getView().findViewById(R.id.imageRefresh);
		// Spins the refresh icon from 0 to -350 degrees about its centre, one sweep every 800 ms,
		// repeating indefinitely. For a 48-pixel icon the pivot is (24, 24). Size is read at call
		// time, so an icon not yet measured (size 0) pivots at its top-left corner.
		RotateAnimation anim = new RotateAnimation(0.0f, -350.0f, refreshIcon.getWidth() / 2,
				refreshIcon.getHeight() / 2);
		anim.setInterpolator(new LinearInterpolator());
		anim.setRepeatCount(Animation.INFINITE);
		anim.setDuration(800);
		refreshIcon.startAnimation(anim);
	}

	@Override
	public void onViewProfileRequested(UserNearbyDialog dialog) {
		// Both nearby-user dialog actions only show the message_sent text and dismiss the dialog.
		DialogUtils.showMessage(this, R.string.message_sent);
		dialog.dismiss();
	}

	@Override
	public void onReportRequested(UserNearbyDialog dialog) {
		DialogUtils.showMessage(this, R.string.message_sent);
		dialog.dismiss();
	}

	@Override
	public void onExitRequested(TipsForNewDialog dialog) {
		dialog.dismiss();
	}

}
