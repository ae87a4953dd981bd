/*
 * Drives phone-number sign-up. The fragment loads the country list, puts the device's own country
 * first, and on submit builds a Registration from the chosen country and number and sends it to
 * UserRegistration. The returned registration goes to handleRegistration, which either saves it
 * and opens VerificationActivity at once, or first sends a notification to the phone and does so
 * only after that succeeds. VerificationActivity reports back through onActivityResult, where
 * success opens the user's profile and ends this screen. onResume skips straight to verification
 * whenever a registration is already stored.
 */
package com.elrevan.whatsappnearby.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.common.util.concurrent.FutureCallback;
import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.components.AppActionBarActivity;
import com.elrevan.whatsappnearby.components.AppFragment;
import com.elrevan.whatsappnearby.activities.launcher.ActivityNavigator;
import com.elrevan.whatsappnearby.adapters.CountryAdapter;
import com.elrevan.whatsappnearby.library.async.FutureCallbacks;
import com.elrevan.whatsappnearby.library.domain.Country;
import com.elrevan.whatsappnearby.library.domain.GlobalPhoneNumber;
import com.elrevan.whatsappnearby.library.domain.Registration;
import com.elrevan.whatsappnearby.library.service.NotificationSender;
import com.elrevan.whatsappnearby.library.service.UserRegistration;
import com.elrevan.whatsappnearby.library.service.local.AccountStore;
import com.elrevan.whatsappnearby.library.service.local.CountryProvider;
import com.elrevan.whatsappnearby.library.util.CountryUtils;

import java.util.List;

import javax.inject.Inject;

import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

public class RegistrationActivity extends AppActionBarActivity {

	@Inject
	NotificationSender smsService;
	@Inject
	AccountStore localUserAccountService;

	/**
	 * Set in onCreate. Both the menu send action and the register click forward to its
	 * submitPhone.
	 */
	RegistrationFragment registrationFragment;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration);

		registrationFragment = new RegistrationFragment();
		// Only a fresh start adds the fragment; on restore the fragment manager re-adds the saved
		// one, and that is the one used.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, registrationFragment).commit();
		} else {
			registrationFragment = (RegistrationFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		}
	}
	
	/**
	 * Runs after onCreate and after returning from verification, so a stored registration reopens
	 * VerificationActivity. A verification that ends after clearing the registration leaves the
	 * user on this form.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (this.localUserAccountService.isRegistered()) {
			this.openVerification(this, this.localUserAccountService.getRegistration());
		}
	}

	/**
	 * Passes the registration under the "unconfirmed" key that VerificationActivity reads in
	 * onCreate. The request code 0 is not checked when the result arrives.
	 */
	public void openVerification(final Activity activity, final Registration registration) {
		final Intent verificationIntent = new Intent(activity, VerificationActivity.class);
		verificationIntent.putExtra("unconfirmed", registration);
		activity.startActivityForResult(verificationIntent, 0);
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Any request code counts. Only RESULT_OK, which VerificationActivity sets once the
		// account is authorized, moves on to the profile; other results leave this screen open.
		if (resultCode == RESULT_OK) {
			ActivityNavigator.startMyProfile(this, true);
			finish();
		}
	}
	
	public void handleRegistration(final Registration registration) {
		// Builds a numeric code from the last eight characters of the registration id minus the
		// last eight of the phone. Reversing puts the final character at position 0, so it gets
		// weight 1, the one before it weight 10, and so on.
		String onlyNumberRegistration = new StringBuilder(registration.getId()).reverse().toString();
		long onlyNumberRegistrationLong = 0;	
		for (int i = 0; i < onlyNumberRegistration.length() && i < 8; i++) {
			// charAt yields the character code, not the digit value, and += narrows the double
			// product back to long. For an id ending "12": '2' is 50 and '1' is 49, giving 50*1 +
			// 49*10 = 540.
			onlyNumberRegistrationLong += onlyNumberRegistration.charAt(i) * Math.pow(10, i);
		}
		
		String onlyNumberPhone = new StringBuilder(registration.getPhone()).reverse().toString();
		long onlyNumberPhoneLong = 0;	
		for (int i = 0; i < onlyNumberPhone.length() && i < 8; i++) {
			// The phone gets the same weighting but is subtracted, so the running total ends as
			// the id part minus the phone part.
			onlyNumberPhoneLong -= onlyNumberPhone.charAt(i) * Math.pow(10, i);
		}
		
		long identifierAsLong = onlyNumberRegistrationLong + onlyNumberPhoneLong;
		
		// The absolute value keeps the code non-negative, so the number after the prefix never
		// carries a minus sign.
		identifierAsLong = Math.abs(identifierAsLong);
		
		StringBuilder identifier = new StringBuilder();
		identifier.append("WUPN:").append(identifierAsLong);
		
		// A routed registration needs no notification from here, so it is stored and verification
		// opens immediately.
		if (registration.getRouted()) {
			localUserAccountService.saveRegistration(registration);
			this.openVerification(this, registration);
		} else {
			// The dialog cannot be cancelled, so the user cannot act on the screen until
			// sendNotification reports back.
			final ProgressDialog dialog = DialogUtils.createProgressDialog(this, R.string.registration_register_processing);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
	
			// The code is sent to the registration's phone. The registration is stored only on
			// success, so a failure leaves nothing saved and the user can submit again.
			this.smsService.sendNotification(registration.getPhone(), identifier.toString(), new FutureCallback<Void>() {
				@Override
				public void onFailure(final Throwable reg) {
					dialog.dismiss();
					DialogUtils.showMessage(getApplicationContext(), R.string.registration_register_processing_failure);
				}
	
				@Override
				public void onSuccess(final Void reg) {
					// The dismiss, save and activity start are posted to the UI thread, because
					// dialogs and activity launches must run there.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dialog.dismiss();
							localUserAccountService.saveRegistration(registration);
							openVerification(RegistrationActivity.this, registration);
						}
					});
				}
			});
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.registration, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The send action forwards only when the fragment exists, and it reports the item as
		// handled either way.
		switch (item.getItemId()) {
		case R.id.action_send:
			if (this.registrationFragment != null) {
				this.registrationFragment.submitPhone();
			}
			return true;
		default:
				return super.onOptionsItemSelected(item);
		}
	}
	
	public void onClickRegister(final View view) {
		this.registrationFragment.submitPhone();
	}

	/**
	 * The main fragment that powers the RegistrationActivity.
	 * 
	 */
	public static class RegistrationFragment extends AppFragment implements TextView.OnEditorActionListener {

		@InjectView(R.id.registration_phone)
		EditText phoneField;
		@InjectView(R.id.registration_countries)
		Spinner countrySpinner;
		@InjectResource(R.string.registration_register_error)
		String registerErrorMessage;	
		@Inject
		CountryProvider countryService;
		@Inject
		UserRegistration registerUser;

		/**
		 * Stays null until countriesCallback succeeds. submitPhone reads it, and the editor
		 * listener that can call submitPhone is attached only together with it, in showCountries.
		 */
		CountryAdapter countryAdapter;

		@Override
		public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
			return inflater.inflate(R.layout.fragment_registration, container, false);
		}

		@Override
		public void onViewCreated(final View view, final Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
			// Starts the country load behind a progress dialog; the result lands in
			// countriesCallback.
			FutureCallbacks.addCallback(this.countryService.getCountries(), this.countriesCallback, getActivity())
				.setProgressDialog(DialogUtils.createProgressDialog(getActivity(), R.string.registration_action_countries_message)).start();
		}

		public void submitPhone() {
			// get country from UI
			final Country country = this.countryAdapter.getItem(this.countrySpinner.getSelectedItemPosition());

			// get phone number from UI and validate
			final String nationalPhone = this.phoneField.getText().toString();

	        // An empty number stops here with a message; nothing else is validated before sending.
	        if (nationalPhone.isEmpty()) {
	            DialogUtils.showMessage(getActivity(), R.string.registration_phone_empty_validation);
	            return;
	        }

			// Combines country and national number. Its string form becomes the stored phone,
			// while the typed number is kept separately as the national phone.
			final GlobalPhoneNumber phone = new GlobalPhoneNumber(country, nationalPhone);

			// submit registration
			final Registration registration = new Registration();
			registration.setType("phone");
			registration.setPhone(phone.toString());
			registration.setCountry(country.getIsoCode());
			registration.setNationalPhone(nationalPhone);
			// On success the activity continues in handleRegistration. On failure, an error built
			// from the injected message and the exception is shown.
			FutureCallbacks.addCallback(this.registerUser.register(registration), new FutureCallback<Registration>() {
				@Override
				public void onFailure(final Throwable reg) {
					DialogUtils.showError(getActivity(), RegistrationFragment.this.registerErrorMessage, reg);
				}

				@Override
				public void onSuccess(final Registration reg) {
					((RegistrationActivity) getActivity()).handleRegistration(reg);
				}
			}, getActivity()).setProgressDialog(DialogUtils.createProgressDialog(getActivity(), R.string.registration_action_send_message)).start();
		}

		FutureCallback<List<Country>> countriesCallback = new FutureCallback<List<Country>>() {
			@Override
			public void onFailure(final Throwable reg) {
				DialogUtils.showError(getActivity(), "can't get countries", reg);			
			}

			@Override
			public void onSuccess(final List<Country> countries) {			
				//Auto selecting my current Country
				final String myCurrentCountryCode = CountryUtils.getCountryCode(getActivity());

				Country myCurrentCountry = null;
				for (Country iteratedCountry : countries) {
					if (myCurrentCountryCode.equalsIgnoreCase(iteratedCountry.getIsoCode())) {
						myCurrentCountry = iteratedCountry;
						break;
					}
				}

				if (myCurrentCountry != null) {
					//Put my current Country at the top of the list
					countries.remove(myCurrentCountry);
					countries.add(0, myCurrentCountry);
					// A dialing code of 54 replaces the phone field's hint with a country-specific
					// one.
					if (myCurrentCountry.getCountryCode() == 54) {
						phoneField.setHint(R.string.argentinaSugesstion);
					}
				}		

				showCountries(countries);
			}
		};

		/**
		 * Enter from a hardware key and the IME Done action both submit. Returning false lets the
		 * editor's default handling run as well.
		 */
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	        // Identify which action was pressed
	        if (v == this.phoneField && ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE)) {
	        	this.submitPhone();
	        }

			return false;
		}

		/**
		 * Creating the adapter and attaching the editor listener together keeps keyboard
		 * submission from running before the country list exists.
		 */
		protected void showCountries(final List<Country> countries) {
			this.countryAdapter = new CountryAdapter(getActivity(), countries);
			this.countrySpinner.setAdapter(this.countryAdapter);
			this.phoneField.setOnEditorActionListener(this);
		}

	}
}
