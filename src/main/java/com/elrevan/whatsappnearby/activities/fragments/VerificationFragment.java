/*
 * Shows the phone number being verified and takes the code the user types; submitting writes the
 * code into the Registration and sends it through UserRegistration.registerUser while a progress
 * dialog is shown. On a non-null user the message service is started, location updates are
 * scheduled and the host VerificationActivity is told to finish; a failure shows an error dialog.
 * The host must implement VerificationFragmentHandler, which is checked in onAttach, and tapping
 * the phone number asks it to resend the code.
 */
package com.elrevan.whatsappnearby.activities.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.common.util.concurrent.FutureCallback;
import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.activities.DialogUtils;
import com.elrevan.whatsappnearby.activities.VerificationActivity;
import com.elrevan.whatsappnearby.activities.launcher.ActivityNavigator;
import com.elrevan.whatsappnearby.components.AppFragment;
import com.elrevan.whatsappnearby.library.async.FutureCallbacks;
import com.elrevan.whatsappnearby.library.domain.Registration;
import com.elrevan.whatsappnearby.library.domain.User;
import com.elrevan.whatsappnearby.library.service.UserRegistration;

import javax.inject.Inject;

import roboguice.inject.InjectView;

public class VerificationFragment extends AppFragment implements TextView.OnEditorActionListener {

    @InjectView(R.id.verification_phonenumber)
    TextView phoneNumberView;

    @InjectView(R.id.verification_temp_token)
    EditText tokenEditText;

    @Inject
    UserRegistration registerUser;

    VerificationFragmentHandler handler;
    /**
     * Supplied at construction, or on restore taken from the host's "unconfirmed" extra, and
     * changed by submitToken, which sets the authorization code on this same object.
     */
    Registration registration;

    /**
     * Used when Android recreates the fragment; registration is then taken from the host intent in
     * onAttach.
     */
    public VerificationFragment() {
    }

    public VerificationFragment(Registration registration)
    {
        this.registration = registration;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_verification, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            handler = (VerificationFragmentHandler) activity;
        } catch (ClassCastException e) {
            // Rethrown with a message that names the host activity.
            throw new ClassCastException(activity.toString() + " must implement VerificationFragmentHandler");
        }
        // Only filled in when the constructor did not supply one; onViewCreated reads the phone
        // from it, so the "unconfirmed" extra must be present in that case.
        if (registration == null) {
            registration = (Registration) activity.getIntent().getSerializableExtra("unconfirmed");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        phoneNumberView.setText(registration.getPhone());
        phoneNumberView.setOnClickListener(resendClickListener);

        tokenEditText.setOnEditorActionListener(this);

        DialogUtils.showMessage(getActivity(), getResources().getString(R.string.verify_waiting));
    }

    final View.OnClickListener resendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            handler.onResendRequested();
        }
    };

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (v == tokenEditText) {
            // event is null for IME actions, so either a hardware Enter key or the keyboard's Done
            // action submits.
            boolean enterKey = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            if (enterKey || actionId == EditorInfo.IME_ACTION_DONE) {
                submitEnteredToken();
            }
        }

        // Returning false leaves the key or action unconsumed, so the default handling still runs
        // after the submit.
        return false;
    }

    public void submitEnteredToken() {
        submitToken(tokenEditText.getText().toString());
    }

    public void submitToken(String token)
    {
        // This changes the shared registration object, so a later submit overwrites the earlier
        // code.
        registration.setAuthorizationCode(token);

        DialogUtils.showMessage(getActivity(), getResources().getString(R.string.verify_sending));

        FutureCallback<User> dbsaveCompleter = new FutureCallback<User>() {
            @Override
            public void onSuccess(User usr)
            {
                // A null result leaves the screen as it is and shows no message.
                if (usr != null) {
                    ActivityNavigator.startAppMessageService(getActivity().getBaseContext());
                    ActivityNavigator.scheduleLocationUpdates(getActivity().getBaseContext());
                    ((VerificationActivity)getActivity()).finishVerified();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                DialogUtils.showError(getActivity(), getResources().getString(R.string.verify_error), t);
            }
        };

        // The callback is attached through FutureCallbacks with the activity and a progress
        // dialog, and nothing happens until start is called.
        FutureCallbacks.addCallback(registerUser.registerUser(registration), dbsaveCompleter, getActivity())
                .setProgressDialog(DialogUtils.createProgressDialog(getActivity(), R.string.verification_action_confirm_message)).start();
    }
}
