/*
 * Settings screen. The activity hosts one fragment, handles Up navigation, and its buttons open
 * the profile, the tips dialog, the Play Store or the Facebook page. The fragment fetches the
 * stored user's settings, shows the male and female visibility flags as two checkboxes, and only
 * then starts listening for changes. Every change copies both boxes into the settings' show-me map
 * and saves the whole settings object; success is silent and failure shows an error.
 */
package com.elrevan.whatsappnearby.activities;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.google.common.util.concurrent.FutureCallback;
import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.activities.dialogs.TipsForNewDialog;
import com.elrevan.whatsappnearby.activities.dialogs.TipsForNewDialogListener;
import com.elrevan.whatsappnearby.activities.launcher.ActivityNavigator;
import com.elrevan.whatsappnearby.components.AppActionBarActivity;
import com.elrevan.whatsappnearby.components.AppFragment;
import com.elrevan.whatsappnearby.library.async.FutureCallbacks;
import com.elrevan.whatsappnearby.library.domain.Sex;
import com.elrevan.whatsappnearby.library.domain.UserSettings;
import com.elrevan.whatsappnearby.library.service.local.AccountStore;
import com.elrevan.whatsappnearby.library.service.local.UserSettingsService;

import javax.inject.Inject;

import roboguice.inject.InjectView;

public class SettingsActivity extends AppActionBarActivity implements TipsForNewDialogListener {

	private TipsForNewDialog tipsDialog;
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // On restore the fragment manager re-adds the saved fragment, so adding another here would
        // stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new PlaceholderFragment()).commit();
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
	    	case android.R.id.home:
	            // Up goes to the parent activity declared for this one rather than just finishing.
	            NavUtils.navigateUpFromSameTask(this);
	            return true;
            default:
                    return super.onOptionsItemSelected(item);
        }
    }
    
    public void onClickOpenProfile(final View view) {
    	ActivityNavigator.startMyProfile(this, false);
    }
    
    public void onClickOpenHowItWorks(final View view) {
    	// Each click creates a new dialog. The field keeps the latest; onExitRequested dismisses
    	// the dialog that asks.
    	tipsDialog = new TipsForNewDialog();
    	tipsDialog.show(getSupportFragmentManager(), null);
    }
    
    public void onClickOpenRat(final View view) {
    	ActivityNavigator.openPlayStore(this);
    }
    
    public void onClickOpenFace(final View view) {
    	ActivityNavigator.openFacebookPage(this);
    }

	/**
	 * Called by the tips dialog. It dismisses the instance that asked, which can differ from the
	 * one held in tipsDialog.
	 */
	@Override
	public void onExitRequested(TipsForNewDialog tipsForNewDialog) {
		tipsForNewDialog.dismiss();
		
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends AppFragment {

		@InjectView(R.id.settings_check_show_me_males)
		CheckBox showMalesCheckBox;
		@InjectView(R.id.settings_check_show_me_females)
		CheckBox showFemalesCheckBox;

		@Inject
		AccountStore accountService;
		@Inject
		UserSettingsService settingsService;

		/**
		 * Null until loadSettingsCallback succeeds; checkedListener then writes into it and saves
		 * it.
		 */
		UserSettings settings;

		public PlaceholderFragment() {
	    }

	    @Override
	    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
	        return inflater.inflate(R.layout.fragment_settings, container, false);
	    }

		@Override
		public void onViewCreated(final View view, final Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
	    	final String userId = this.accountService.getUserId();
	    	// The fetch is keyed by the stored user id, and the result arrives in
	    	// loadSettingsCallback.
	    	FutureCallbacks.addCallback(this.settingsService.fetchSettings(userId), this.loadSettingsCallback, getActivity());
		}

		FutureCallback<UserSettings> loadSettingsCallback = new FutureCallback<UserSettings>() {
			@Override
			public void onFailure(final Throwable thrown) {
				DialogUtils.showError(getActivity(), "failure", thrown);
			}

			@Override
			public void onSuccess(final UserSettings usettings) {
				settings = usettings;
				// Both map entries are unboxed to booleans, so the fetched map must hold M and F.
				// The listeners are attached after setChecked, so filling in the loaded values
				// does not trigger a save.
				showMalesCheckBox.setChecked(usettings.getShowMe().get(Sex.M));
				showFemalesCheckBox.setChecked(usettings.getShowMe().get(Sex.F));
				showMalesCheckBox.setOnCheckedChangeListener(checkedListener);
				showFemalesCheckBox.setOnCheckedChangeListener(checkedListener);
			}
		};

		CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
				// Both flags are written on every change, whichever box fired, so the saved map
				// matches the two boxes.
				settings.getShowMe().put(Sex.M, showMalesCheckBox.isChecked());
				settings.getShowMe().put(Sex.F, showFemalesCheckBox.isChecked());
				FutureCallbacks.addCallback(settingsService.saveSettings(settings), saveSettingsCallback, getActivity());
			}
		};
		/**
		 * Success needs no action because the checkboxes already show the saved state. Failure
		 * only reports the error and leaves the boxes as they are.
		 */
		FutureCallback<UserSettings> saveSettingsCallback = new FutureCallback<UserSettings>() {
			@Override
			public void onFailure(final Throwable thrown) {
				DialogUtils.showError(getActivity(), "failure", thrown);
			}
			@Override
			public void onSuccess(final UserSettings usettings) {
				//Saved!
			}
		};
	}
}
