/*
 * Shows a title-less dialog, inflated from the tips layout, whose single exit button forwards a
 * click to the host activity. onAttach casts the host to TipsForNewDialogListener and keeps it,
 * onViewCreated wires the button, and the click handler passes this dialog back so the host
 * decides how to close it.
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

public class TipsForNewDialog extends AppDialog {

    /**
     * Set in onAttach from the host activity. Clicks can only arrive once the view exists, which
     * is after attach, so the click handler can use it.
     */
    TipsForNewDialogListener listener;
    @InjectView(R.id.action_exit)
    Button exitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_tips_for_new, container, false);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // Verify that the host activity implements the call back interface
        try {
            // Instantiate the listener so we can send events to the host
            listener = (TipsForNewDialogListener) activity;
        } catch (final ClassCastException exc) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString() + " must implement VerificationExitDialogListener");
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The injected button is read only after the superclass call above has handled the new
        // view, so that call must stay first.
        exitButton.setOnClickListener(exitClickListener);
    }

    View.OnClickListener exitClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            listener.onExitRequested(TipsForNewDialog.this);
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Title removal must be requested before the dialog's content view is set, so it is done
        // here on the fresh dialog from the superclass rather than after inflation.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }
}
