package com.elrevan.whatsappnearby.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.common.util.concurrent.FutureCallback;
import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.components.AppActionBarActivity;
import com.elrevan.whatsappnearby.activities.launcher.ActivityNavigator;
import com.elrevan.whatsappnearby.library.domain.Registration;
import com.elrevan.whatsappnearby.library.service.NotificationSender;
import com.elrevan.whatsappnearby.library.service.local.AccountStore;

import javax.inject.Inject;

/**
 * Hosts the phone form, sends the identifier SMS for unrouted registrations, and hands off to
 * VerificationActivity.
 */
public class RegistrationActivity extends AppActionBarActivity {

	@Inject
	NotificationSender smsService;
	@Inject
	AccountStore localUserAccountService;

	RegistrationActivity$RegistrationFragment registrationFragment;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration);

		registrationFragment = new RegistrationActivity$RegistrationFragment();
		// Only a fresh start adds the fragment; on restore the fragment manager re-adds the saved
		// one, and that is the one used.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, registrationFragment).commit();
		} else {
			registrationFragment = (RegistrationActivity$RegistrationFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A registration saved earlier skips the form and goes straight to verification.
		if (this.localUserAccountService.isRegistered()) {
			this.openVerification(this, this.localUserAccountService.getRegistration());
		}
	}

	public void openVerification(final Activity activity, final Registration registration) {
		final Intent verificationIntent = new Intent(activity, VerificationActivity.class);
		verificationIntent.putExtra("unconfirmed", registration);
		activity.startActivityForResult(verificationIntent, 0);
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Only a verified result moves on to the profile; a cancelled one leaves this screen open.
		if (resultCode == RESULT_OK) {
			ActivityNavigator.startMyProfile(this, true);
			finish();
		}
	}
	
	public void handleRegistration(final Registration registration) {
		// Reversing puts the last character at index i = 0, weighted 10^i, over at most 8
		// characters. charAt adds character codes, not digit values: id "12" gives '2'(50)*1 +
		// '1'(49)*10 = 540.
		String onlyNumberRegistration = new StringBuilder(registration.getId()).reverse().toString();
		long onlyNumberRegistrationLong = 0;	
		for (int i = 0; i < onlyNumberRegistration.length() && i < 8; i++) {
			onlyNumberRegistrationLong += onlyNumberRegistration.charAt(i) * Math.pow(10, i);
		}
		
		String onlyNumberPhone = new StringBuilder(registration.getPhone()).reverse().toString();
		long onlyNumberPhoneLong = 0;	
		// The phone sum is subtracted, so the result is id-sum minus phone-sum. For example, 540 -
		// 560 = -20.
		for (int i = 0; i < onlyNumberPhone.length() && i < 8; i++) {
			onlyNumberPhoneLong -= onlyNumberPhone.charAt(i) * Math.pow(10, i);
		}
		
		long identifierAsLong = onlyNumberRegistrationLong + onlyNumberPhoneLong;
		
		// abs keeps a minus sign out of the identifier, so -20 becomes "WUPN:20".
		identifierAsLong = Math.abs(identifierAsLong);
		
		StringBuilder identifier = new StringBuilder();
		identifier.append("WUPN:").append(identifierAsLong);
		
		// Routed registrations need no SMS from here and go straight to verification.
		if (registration.getRouted()) {
			localUserAccountService.saveRegistration(registration);
			this.openVerification(this, registration);
		} else {
			final ProgressDialog dialog = DialogUtils.createProgressDialog(this, R.string.registration_register_processing);
			// The dialog cannot be cancelled, so no second send starts while one is pending.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
	
			this.smsService.sendNotification(registration.getPhone(), identifier.toString(), new FutureCallback<Void>() {
				@Override
				public void onFailure(final Throwable reg) {
					dialog.dismiss();
					DialogUtils.showMessage(getApplicationContext(), R.string.registration_register_processing_failure);
				}
	
				@Override
				public void onSuccess(final Void reg) {
					// The UI work is posted to the UI thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dialog.dismiss();
							// Save before opening verification, because VerificationActivity
							// cancels when nothing is registered.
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

}
