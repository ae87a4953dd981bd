/*
 * Displays one nearby user in a title-less dialog and relays the user's choice to the host
 * activity. onCreate reads the user from the fragment arguments, and onAttach keeps the host as
 * UserNearbyDialogListener. onViewCreated fills in the name, starts an asynchronous thumbnail load
 * through PictureService and wires both buttons. The thumbnail callback shows either the loaded
 * bitmap or a default avatar chosen by sex, and both button handlers pass this dialog back to the
 * host.
 */
package com.elrevan.whatsappnearby.activities.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.util.concurrent.FutureCallback;
import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.components.AppDialog;
import com.elrevan.whatsappnearby.library.async.FutureCallbacks;
import com.elrevan.whatsappnearby.library.domain.UserLite;
import com.elrevan.whatsappnearby.library.service.remote.PictureService;

import javax.inject.Inject;

import roboguice.inject.InjectView;

/**
 * Shows a nearby user's name and thumbnail with view-profile and report buttons. The UserLite must
 * be supplied as a Serializable argument under USER_ARGUMENT_KEY, and the host activity must
 * implement UserNearbyDialogListener.
 */
public class UserNearbyDialog extends AppDialog {

    /**
     * Argument key read in onCreate. Callers must store the user under it before the dialog is
     * created, otherwise the cast yields null and onViewCreated fails on the name lookup.
     */
    public static String USER_ARGUMENT_KEY = "user";

    @Inject
    PictureService imageService;

    @InjectView(R.id.user_thumb) ImageView userThumbView;
    @InjectView(R.id.user_name) TextView userNameView;
    @InjectView(R.id.action_report) Button reportButton;
    @InjectView(R.id.action_view_profile) Button viewButton;

    UserLite userLite;
    UserNearbyDialogListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here. onCreate runs before onViewCreated, so userLite is
        // set by the time the views are filled.
        userLite = (UserLite) getArguments().getSerializable(USER_ARGUMENT_KEY);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_user_nearby, container, false);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // Verify that the host activity implements the call back interface
        try {
            // Instantiate the listener so we can send events to the host
            listener = (UserNearbyDialogListener) activity;
        } catch (final ClassCastException exc) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString() + " must implement UserNearbyDialogListener");
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        userNameView.setText(userLite.getProfile().getName());

        // The picture future, thumbCallback and the host activity go to
        // FutureCallbacks.addCallback. The thumbnail view keeps its layout content until one of
        // the callback's methods runs.
        FutureCallbacks.addCallback(imageService.loadPicture(userLite.getProfile().getThumbnailUrl()), thumbCallback, getActivity());

        viewButton.setOnClickListener(viewClickListener);
        reportButton.setOnClickListener(reportClickListener);
    }

    FutureCallback<Bitmap> thumbCallback = new FutureCallback<Bitmap>() {

        @Override
        public void onSuccess(final Bitmap result) {
            userThumbView.setImageBitmap(result);
        }

        @Override
        public void onFailure(final Throwable exc) {
            // Fall back to the default avatar for the user's sex
            switch (userLite.getProfile().getSex()) {
            // Only M and F are handled. Because the switch has no default, any other value leaves
            // the thumbnail unchanged.
            case M:
                userThumbView.setImageDrawable(getResources().getDrawable(R.drawable.default_avatar_male));
                break;
            case F:
                userThumbView.setImageDrawable(getResources().getDrawable(R.drawable.default_avatar_female));
                break;
            }
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested on the dialog returned by the superclass before any content is set, as Android
        // requires for window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    /**
     * Forwards a view-profile click. The host receives this dialog instance and decides whether to
     * dismiss it.
     */
    View.OnClickListener viewClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            listener.onViewProfileRequested(UserNearbyDialog.this);
        }
    };

    View.OnClickListener reportClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            listener.onReportRequested(UserNearbyDialog.this);
        }
    };
}
