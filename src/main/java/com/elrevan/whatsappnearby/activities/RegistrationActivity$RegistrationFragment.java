package com.elrevan.whatsappnearby.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.common.util.concurrent.FutureCallback;
import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.adapters.CountryAdapter;
import com.elrevan.whatsappnearby.components.AppFragment;
import com.elrevan.whatsappnearby.library.async.FutureCallbacks;
import com.elrevan.whatsappnearby.library.domain.Country;
import com.elrevan.whatsappnearby.library.domain.GlobalPhoneNumber;
import com.elrevan.whatsappnearby.library.domain.Registration;
import com.elrevan.whatsappnearby.library.service.UserRegistration;
import com.elrevan.whatsappnearby.library.service.local.CountryProvider;
import com.elrevan.whatsappnearby.library.util.CountryUtils;

import java.util.List;

import javax.inject.Inject;

import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

/**
 * The main fragment that powers the RegistrationActivity.
 * 
 */
public class RegistrationActivity$RegistrationFragment extends AppFragment implements TextView.OnEditorActionListener {
	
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
	
	CountryAdapter countryAdapter;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_registration, container, false);
	}
	
	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// submitPhone uses countryAdapter, which exists only after this load succeeds. The editor
		// listener is attached at the same point.
		FutureCallbacks.addCallback(this.countryService.getCountries(), this.countriesCallback, getActivity())
			.setProgressDialog(DialogUtils.createProgressDialog(getActivity(), R.string.registration_action_countries_message)).start();
	}
	
	/**
	 * Builds a Registration from the selected country and typed number and submits it. Returns
	 * early, with a message, when the field is empty.
	 */
	public void submitPhone() {
		// get country from UI
		final Country country = this.countryAdapter.getItem(this.countrySpinner.getSelectedItemPosition());

		// get phone number from UI and validate
		final String nationalPhone = this.phoneField.getText().toString();
		
        // Only an empty field is rejected here. Whitespace and other characters pass through to
        // GlobalPhoneNumber.
        if (nationalPhone.isEmpty()) {
            DialogUtils.showMessage(getActivity(), R.string.registration_phone_empty_validation);
            return;
        }

		final GlobalPhoneNumber phone = new GlobalPhoneNumber(country, nationalPhone);

		// submit registration
		final Registration registration = new Registration();
		registration.setType("phone");
		// phone holds the number built from country and national number, and nationalPhone holds
		// the raw text as typed.
		registration.setPhone(phone.toString());
		registration.setCountry(country.getIsoCode());
		registration.setNationalPhone(nationalPhone);
		// The result goes to handleRegistration, so this fragment must be hosted by a
		// RegistrationActivity.
		FutureCallbacks.addCallback(this.registerUser.register(registration), new FutureCallback<Registration>() {
			@Override
			public void onFailure(final Throwable reg) {
				DialogUtils.showError(getActivity(), RegistrationActivity$RegistrationFragment.this.registerErrorMessage, reg);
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
				// ISO codes are compared case-insensitively. The first match wins.
				if (myCurrentCountryCode.equalsIgnoreCase(iteratedCountry.getIsoCode())) {
					myCurrentCountry = iteratedCountry;
					break;
				}
			}
			
			if (myCurrentCountry != null) {
				//Put my current Country at the top of the list
				countries.remove(myCurrentCountry);
				countries.add(0, myCurrentCountry);
				// Countries with dialling code 54 get the argentinaSugesstion hint.
				if (myCurrentCountry.getCountryCode() == 54) {
					phoneField.setHint(R.string.argentinaSugesstion);
				}
			}		
			
			showCountries(countries);
		}
	};

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Identify which action was pressed
        if (v == this.phoneField && ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE)) {
        	this.submitPhone();
        }

		// Returning false lets the editor still run its default action after submitPhone.
		return false;
	}
	
	protected void showCountries(final List<Country> countries) {
		this.countryAdapter = new CountryAdapter(getActivity(), countries);
		this.countrySpinner.setAdapter(this.countryAdapter);
		this.phoneField.setOnEditorActionListener(this);
	}

}
