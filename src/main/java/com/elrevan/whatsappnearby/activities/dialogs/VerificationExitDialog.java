/*
 * Asks the user, in a title-less dialog, whether to keep waiting or exit, and reports the choice
 * to the host activity. onAttach keeps the host as VerificationExitDialogListener, onViewCreated
 * binds the wait and exit buttons, and each button calls its own listener method with this dialog.
 */
package com.elrevan.whatsappnearby.activities.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.components.AppDialog;

import roboguice.inject.InjectView;

public class VerificationExitDialog extends AppDialog {

    /**
     * Assigned in onAttach. Both click handlers use it, and they can only fire after attach has
     * run.
     */
    VerificationExitDialogListener listener;
    @InjectView(R.id.action_wait)
    Button waitButton;
    @InjectView(R.id.action_exit) Button exitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_verification_exit, container, false);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // Verify that the host activity implements the call back interface
        try {
            // Instantiate the listener so we can send events to the host
            listener = (VerificationExitDialogListener) activity;
        } catch (final ClassCastException exc) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString() + " must implement VerificationExitDialogListener");
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The buttons are bound only after super.onViewCreated has handled the view, so the
        // injected fields are read in that order.
        waitButton.setOnClickListener(waitClickListener);
        exitButton.setOnClickListener(exitClickListener);
    }

    /**
     * Waiting leaves any dismissal to the host; the dialog takes no action beyond the callback.
     */
    View.OnClickListener waitClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            listener.onWaitChosen(VerificationExitDialog.this);
        }
    };

    View.OnClickListener exitClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            listener.onExitConfirmed(VerificationExitDialog.this);
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before content is added, so the title is removed on
        // the freshly built dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }
}
