/*
 * Waits for a stored registration to be confirmed. The registration arrives in the "unconfirmed"
 * extra and goes to VerificationFragment, which submits an entered token, while a broadcast
 * receiver listens for the SMS-handled action. On each resume the account is checked: an already
 * authorized account finishes with RESULT_OK, which RegistrationActivity turns into opening the
 * profile, and an account with no stored registration finishes as cancelled. Confirming exit or
 * asking for a resend clears the registration, so RegistrationActivity stays on its form.
 */
package com.elrevan.whatsappnearby.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.activities.dialogs.VerificationExitDialog;
import com.elrevan.whatsappnearby.activities.dialogs.VerificationExitDialogListener;
import com.elrevan.whatsappnearby.activities.fragments.VerificationFragment;
import com.elrevan.whatsappnearby.activities.fragments.VerificationFragmentHandler;
import com.elrevan.whatsappnearby.components.AppActionBarActivity;
import com.elrevan.whatsappnearby.library.domain.Registration;
import com.elrevan.whatsappnearby.library.service.local.AccountStore;

import javax.inject.Inject;

public class VerificationActivity extends AppActionBarActivity implements VerificationExitDialogListener, VerificationFragmentHandler {

	@Inject
	AccountStore accountService;
	VerificationFragment verificationFragment;
	BroadcastReceiver registrationReceiver;
	ProgressDialog waitingDialog;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verification);

		if (savedInstanceState == null) {
			final Registration unconfirmed = (Registration) getIntent().getSerializableExtra("unconfirmed");
			this.verificationFragment = new VerificationFragment(unconfirmed);
			getSupportFragmentManager().beginTransaction().add(R.id.container, this.verificationFragment).commit();
		} else {
			// On restore the fragment manager re-adds the saved fragment.
			this.verificationFragment = (VerificationFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		}
		// Created once and reused: it is shown on every resume and dismissed on every pause.
		this.waitingDialog = DialogUtils.createProgressDialog(this, R.string.verify_waiting);
	}
	
	public void finishVerified() {
		setResult(Activity.RESULT_OK);
		finish();
	}
	
	public void finishCancelled() {
		setResult(Activity.RESULT_CANCELED);
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		waitingDialog.show();
		// Authorization is checked before registration. Only a registered but unauthorized account
		// keeps waiting with the receiver active.
		if (this.accountService.isAuthorized()) {
			this.finishVerified();
		} else if (!this.accountService.isRegistered()) {
			this.finishCancelled();
		} else {			
			IntentFilter filter = new IntentFilter("com.elrevan.whatsappnearby.intent.SMS_HANLDED");
			registrationReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					VerificationActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (accountService.isAuthorized()) {
								VerificationActivity.this.finishVerified();
							} else {
								VerificationActivity.this.finishCancelled();
							}
						}
					});
				}
			};
			// A new receiver is registered on each waiting resume and unregistered in onPause, so
			// at most one is active.
			registerReceiver(registrationReceiver, filter);			
		}
	}
	
	@Override
	public void onBackPressed() {
		final VerificationExitDialog exitDialog = new VerificationExitDialog();
		exitDialog.show(getSupportFragmentManager(), null);
	}
	
	@Override
	public void onExitConfirmed(final VerificationExitDialog dialog) {
		// Clearing first means RegistrationActivity's onResume finds no registration and stays on
		// the form instead of reopening this screen.
		this.accountService.clearRegistration();
		dialog.dismiss();
		this.finishCancelled();
	}
	
	@Override
	public void onWaitChosen(final VerificationExitDialog dialog) {
		dialog.dismiss();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		this.waitingDialog.dismiss();
		if (this.registrationReceiver != null) {
			unregisterReceiver(this.registrationReceiver);
			// Nulling the field keeps a later pause from unregistering the same receiver twice.
			this.registrationReceiver = null;
		}
	}
	
	public void onClickVerify(final View view) {
		if (this.verificationFragment != null) { 
			this.verificationFragment.submitEnteredToken();
		}
	}
	
	@Override
	public void onResendRequested() {
		// Same outcome as confirming exit: the registration is dropped so the number can be
		// entered and sent again.
		this.accountService.clearRegistration();
		this.finishCancelled();
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.verification, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_send:
				if (this.verificationFragment != null) { 
					this.verificationFragment.submitEnteredToken();
				}
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

}
