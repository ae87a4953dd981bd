/*
 * Shows another user's profile, read from the ProfileIntentData extra in the host activity's
 * intent. Which actions it offers depends on whether the signed-in user already has that user in
 * the address book. onViewCreated fills the labels and starts the picture loads. It then inflates
 * either a talk layout, whose number and send icon open the device contact, or an add layout,
 * whose button sends a contact request. In the add case, two asynchronous lookups may change that
 * button: one marks it done if a request was already sent, the other turns it into an accept
 * button if a request for the target user is pending. The listeners and callbacks are static
 * nested classes holding the fragment, and they share state through its fields addButton,
 * targetUserId, currentUser and pendingRequest.
 */
package com.elrevan.whatsappnearby.activities.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.util.concurrent.FutureCallback;
import com.google.inject.Inject;
import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.activities.DialogUtils;
import com.elrevan.whatsappnearby.activities.launcher.ActivityNavigator;
import com.elrevan.whatsappnearby.activities.launcher.ProfileIntentData;
import com.elrevan.whatsappnearby.components.AppFragment;
import com.elrevan.whatsappnearby.library.async.FutureCallbacks;
import com.elrevan.whatsappnearby.library.domain.ContactRequest;
import com.elrevan.whatsappnearby.library.domain.ContactRequestResult;
import com.elrevan.whatsappnearby.library.domain.FacebookPictureRequest;
import com.elrevan.whatsappnearby.library.domain.Sex;
import com.elrevan.whatsappnearby.library.domain.User;
import com.elrevan.whatsappnearby.library.domain.UserLiteFacebookData;
import com.elrevan.whatsappnearby.library.service.ContactRequestService;
import com.elrevan.whatsappnearby.library.service.local.AccountStore;
import com.elrevan.whatsappnearby.library.service.local.DeviceContactService;
import com.elrevan.whatsappnearby.library.service.local.UserService;
import com.elrevan.whatsappnearby.library.service.remote.FacebookPictureService;
import com.elrevan.whatsappnearby.library.service.remote.PictureService;

import java.util.List;

import roboguice.inject.InjectView;

public class ProfileFragment extends AppFragment {
    @Inject
    AccountStore userAccountService;

    @Inject
    PictureService imageService;

    @Inject
    FacebookPictureService facebookPictureService;

    @Inject
    UserService userService;

    @Inject
    ContactRequestService remotecontactService;

    @Inject
    com.elrevan.whatsappnearby.library.service.local.ContactRequestService contactService;

    @InjectView(R.id.my_profile_name_label)
    TextView nameLabel;

    @InjectView(R.id.facebook_name)
    TextView facebookName;

    @InjectView(R.id.my_profile_status_label)
    TextView statusLabel;

    @InjectView(R.id.my_profile_facebook_layout)
    RelativeLayout facebookLayout;

    @InjectView(R.id.action_facebook_chat)
    ImageView facebookChatButton;

    @InjectView(R.id.my_profile_instagram_label)
    TextView instagramLabel;

    @InjectView(R.id.add_or_talk_layout)
    RelativeLayout addOrTalkLayout;

    @InjectView(R.id.my_profile_sex_label)
    ImageView sexLabel;

    @InjectView(R.id.my_profile_image)
    ImageView profileImage;

    @InjectView(R.id.my_facebook_image)
    ImageView facebookImage;

    /**
     * Set only when the add layout is inflated. It stays null in the talk layout, when no current
     * user was loaded, or when the add layout lacks the view.
     */
    ImageView addButton;

    /**
     * Taken from the intent extra. It is used as the recipient of a sent request and to match the
     * requests already sent.
     */
    String targetUserId;

    /**
     * Loaded in onViewCreated. While it is null, no add or talk layout is inflated and the send
     * and accept listeners do nothing.
     */
    User currentUser;

    /**
     * Field initializers run at construction, before onViewCreated, so these shared instances
     * exist by the time any listener or load uses them.
     */
    FutureCallback<ContactRequestResult> contactRequestCallback = new ContactRequestSentCallback(this);
    View.OnClickListener sendRequestListener = new SendRequestClickListener(this);

    FutureCallback<Void> addContactCallback = new AcceptedRequestCallback(this);
    /**
     * Set by PendingRequestCallback when fetchRequest returns a request for the target user.
     * acceptListener acts only while this is non-null.
     */
    ContactRequest pendingRequest;
    /**
     * Not attached in onViewCreated; PendingRequestCallback puts it on addButton once a pending
     * request is found.
     */
    View.OnClickListener acceptListener = new AcceptRequestClickListener(this);
    /**
     * Built in onViewCreated with the extra's phone number. The same instance serves both the
     * number text and the send icon in the talk layout.
     */
    private View.OnClickListener phoneClickListener;

    @Inject
    DeviceContactService deviceContactService;

    /**
     * One instance per image view, reused for every load that targets it.
     */
    FutureCallback<Bitmap> facebookPictureCallback = new FacebookPictureCallback(this);
    FutureCallback<Bitmap> profileImageCallback = new ProfileImageCallback(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The extra must be present under this key; if it were absent, extra would be null and the
        // next line would throw.
        ProfileIntentData extra = (ProfileIntentData) getActivity().getIntent().getSerializableExtra(
                "profileintentdata");
        targetUserId = extra.getUserId();
        final String name = extra.getName();
        final String insta = extra.getInstagram();
        final String status = extra.getStatus();
        final String pictureKey = extra.getPictureKey();
        final String gender = extra.getSex();
        final String phoneNumber = extra.getPhoneNumber();
        final UserLiteFacebookData facebookData = extra.getFacebookData();

        // Hidden by default and shown further down only when Facebook data exists.
        facebookLayout.setVisibility(View.GONE);
        facebookChatButton.setOnClickListener(new FacebookChatClickListener(this, facebookData));
        phoneClickListener = new PhoneClickListener(this, phoneNumber);
        if (nameLabel != null) {
            nameLabel.setText(name);
        }
        if (statusLabel != null) {
            // A null status falls back to the default_status string.
            if (status != null) {
                statusLabel.setText(status);
            } else {
                statusLabel.setText(getResources().getString(R.string.default_status));
            }
        }
        // Only the female value gets a specific icon; any other value keeps the layout's default.
        // gender must be non-null, since equals is called on it here and again further down.
        if (sexLabel != null && gender.equals(Sex.F.toString())) {
            sexLabel.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_female));
        }

        if (instagramLabel != null) {
            if (insta != null) {
                // A handle such as "abc" is shown as "@abc", while the listener receives the bare
                // "abc".
                instagramLabel.setText("@" + insta);
                instagramLabel.setOnClickListener(new InstagramClickListener(this, insta));
            } else {
                // With a null handle the label is cleared and no click listener is attached.
                instagramLabel.setText("");
            }
        }
        if (facebookLayout != null && facebookData != null) {
            facebookLayout.setVisibility(View.VISIBLE);
            facebookName.setText(facebookData.getFirstName());
            // The picture loads asynchronously and lands in facebookImage through
            // facebookPictureCallback.
            loadFacebookPicture(facebookData.getFacebookId());
            facebookLayout.setOnClickListener(new FacebookProfileClickListener(this, facebookData));
        }

        this.currentUser = ActivityNavigator.loadUser(getActivity(), userAccountService);

        if (currentUser != null) {
            // Both inflate calls below pass addOrTalkLayout as the root with attachment on, so the
            // layout is added to it and inflate returns that root; findViewById then searches the
            // whole container.
            LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (currentUser.getAddressBook().hasContact(targetUserId)) {
                final View talkView = li.inflate(R.layout.layout_profile_talk_user, addOrTalkLayout);
                TextView phoneView = (TextView) talkView.findViewById(R.id.profile_number_view);
                if (phoneView != null) {
                    // setTextIsSelectable exists only from Honeycomb on, so older versions skip it
                    // and leave the number unselectable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        phoneView.setTextIsSelectable(true);
                    }
                    // The phone number is shown only when the target is already an address-book
                    // contact.
                    phoneView.setText(phoneNumber);
                    phoneView.setOnClickListener(phoneClickListener);
                }
                ImageView actionSend = (ImageView) talkView.findViewById(R.id.user_nearby_action_send_profile);
                if (actionSend != null) {
                    actionSend.setOnClickListener(phoneClickListener);
                }
            } else {
                final View addView = li.inflate(R.layout.layout_profile_add_user, addOrTalkLayout);
                // Stored on the fragment so the request callbacks can change its image and click
                // listener later.
                addButton = (ImageView) addView.findViewById(R.id.user_nearby_action_add_profile);
                if (addButton != null) {
                    addButton.setOnClickListener(sendRequestListener);
                }
                // Get pending request
                FutureCallbacks.addCallback(contactService.getContactRequests(), new SentRequestsCallback(this), getActivity());

                // If a request concerning the target user is found, PendingRequestCallback turns the
                // add button into an accept button.
                FutureCallbacks.addCallback(contactService.fetchRequest(targetUserId), new PendingRequestCallback(this, addView), getActivity());
            }

        }

        // The female default avatar is set first, so it stays visible unless the picture load
        // below replaces it.
        if (gender.equals(Sex.F.toString())) {
            profileImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.default_avatar_female));
        }
        if (pictureKey != null) {
            // Passes forceLoad false, which takes the path with a callback and a progress dialog.
            loadProfileImage(pictureKey, false);
        }

    }

    private void loadFacebookPicture(String facebookId) {
        // The URL is the facebook_graph_url string followed directly by the id, and a square
        // picture is requested.
        FutureCallbacks.addCallback(facebookPictureService.loadFacebookPicture(getString(R.string.facebook_graph_url) + facebookId, new FacebookPictureRequest().setType(FacebookPictureRequest.Type.square), false), facebookPictureCallback, getActivity()).start();
    }

    protected void loadProfileImage(String pictureKey, Boolean forceLoad) {
        // A null or empty key does nothing.
        if (pictureKey != null && !pictureKey.isEmpty()) {
            if (forceLoad) {
                // No callback is attached on this path, so this call alone never updates
                // profileImage or shows a dialog.
                imageService.loadPictureCached(pictureKey, false);
            } else {
                FutureCallbacks.addCallback(imageService.loadPictureCached(pictureKey, true), profileImageCallback, getActivity())
                        .setProgressDialog(DialogUtils.createProgressDialog(getActivity(), R.string.my_profile_action_loading_image_message)).start();
            }
        }
    }

    /**
     * Handles the outcome of sending a request from the add button.
     */
    static class ContactRequestSentCallback implements FutureCallback<ContactRequestResult> {
        final ProfileFragment fragment;

        ContactRequestSentCallback(ProfileFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(ContactRequestResult contactRequestResult) {
            // A result that is not marked sent is reported with the message_not_sent_too_many text
            // rather than treated as a failure.
            if (contactRequestResult.isSent()) {
                DialogUtils.showMessage(fragment.getActivity(), R.string.message_sent);
                if (fragment.addButton != null) {
                    fragment.addButton.setImageResource(R.drawable.ic_check2);
                    // The check image replaces the add image, and removing the listener stops a
                    // second request being sent from this screen.
                    fragment.addButton.setOnClickListener(null);
                }
                return;
            }
            DialogUtils.showMessage(fragment.getActivity(), R.string.message_not_sent_too_many);
        }

        @Override
        public void onFailure(Throwable throwable) {
            DialogUtils.showError(fragment.getActivity(), R.string.message_not_sent, throwable);
        }
    }

    static class FacebookProfileClickListener implements View.OnClickListener {
        final ProfileFragment fragment;
        private final UserLiteFacebookData facebookData;

        FacebookProfileClickListener(ProfileFragment fragment, UserLiteFacebookData facebookData) {
            this.fragment = fragment;
            this.facebookData = facebookData;
        }

        @Override
        public void onClick(View view) {
            ActivityNavigator.openFacebookProfile(fragment.getActivity(), facebookData.getFacebookId());
        }
    }

    /**
     * A failed lookup is ignored and the button keeps its send behaviour.
     */
    static class SentRequestsCallback implements FutureCallback<List<ContactRequest>> {
        final ProfileFragment fragment;

        SentRequestsCallback(ProfileFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onFailure(Throwable throwable) {}

        @Override
        public void onSuccess(List<ContactRequest> contactRequests) {
            // A null list is ignored, and the loop stops at the first request addressed to the
            // target user.
            if (contactRequests != null) {
                for (ContactRequest request : contactRequests) {
                    // A request to this user was already sent
                    if (request.getToUserId().equals(fragment.targetUserId)) {
                        fragment.addButton.setImageResource(R.drawable.ic_check2);
                        fragment.addButton.setOnClickListener(null);
                        break;
                    }
                }
            }
        }
    }

    static class PendingRequestCallback implements FutureCallback<ContactRequest> {
        final ProfileFragment fragment;
        private final View rootView;

        PendingRequestCallback(ProfileFragment fragment, View rootView) {
            this.fragment = fragment;
            this.rootView = rootView;
        }

        @Override
        public void onSuccess(ContactRequest contactRequest) {
            // A null result means nothing is pending, so the button keeps whatever listener it
            // has.
            if (contactRequest != null)
            {
                fragment.pendingRequest = contactRequest;
                ((TextView)rootView.findViewById(R.id.user_nearby_action_add_profile_label)).setText(R.string.profile_accept);
                fragment.addButton.setOnClickListener(fragment.acceptListener);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {}
    }

    /**
     * Builds a ContactRequest addressed to targetUserId and sends it through the remote service.
     * The result goes to the fragment's shared contactRequestCallback.
     */
    static class SendRequestClickListener implements View.OnClickListener {
        final ProfileFragment fragment;

        SendRequestClickListener(ProfileFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            // Without a current user or a target id the tap does nothing.
            if ((fragment.currentUser != null) && (fragment.targetUserId != null))
            {
                ContactRequest contactRequest = new ContactRequest();
                contactRequest.setToUserId(fragment.targetUserId);
                // The head carries the sender's profile name and the body is left empty.
                contactRequest.setHead(fragment.currentUser.getProfile().getName());
                contactRequest.setBody("");
                FutureCallbacks.addCallback(fragment.remotecontactService.sendContactRequest(fragment.currentUser, contactRequest), fragment.contactRequestCallback, fragment.getActivity()).setProgressDialog(DialogUtils.createProgressDialog(fragment.getActivity(), R.string.message_sending_contact_request)).start();
            }
        }
    }

    static class AcceptedRequestCallback implements FutureCallback<Void> {
        final ProfileFragment fragment;

        AcceptedRequestCallback(ProfileFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(Void result) {
            DialogUtils.showMessage(fragment.getActivity(), R.string.message_sent);
            // On success the host activity is finished, which closes the profile screen; on
            // failure the screen stays open with an error.
            fragment.getActivity().finish();
        }

        @Override
        public void onFailure(Throwable throwable) {
            DialogUtils.showError(fragment.getActivity(), R.string.message_not_sent, throwable);
        }
    }

    /**
     * Accepts the pending request found by PendingRequestCallback.
     */
    static class AcceptRequestClickListener implements View.OnClickListener {
        final ProfileFragment fragment;

        AcceptRequestClickListener(ProfileFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            if ((fragment.currentUser != null) && (fragment.pendingRequest != null))
            {
                // The stored request is confirmed in place before it is passed to
                // acceptContactRequest, so the object sent is the confirmed one.
                fragment.pendingRequest.confirm();
                FutureCallbacks.addCallback(fragment.remotecontactService.acceptContactRequest(fragment.currentUser, fragment.pendingRequest), fragment.addContactCallback, fragment.getActivity()).setProgressDialog(DialogUtils.createProgressDialog(fragment.getActivity(), R.string.message_adding_contact)).start();
            }
        }
    }

    static class FacebookPictureCallback implements FutureCallback<Bitmap> {
        final ProfileFragment fragment;

        FacebookPictureCallback(ProfileFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(Bitmap bitmap) {
            // Replaces the placeholder in facebookImage with the downloaded picture.
            fragment.facebookImage.setImageBitmap(bitmap);
        }

        @Override
        public void onFailure(Throwable throwable) {
            // Uses a literal English error text rather than a string resource.
            DialogUtils.showError(fragment.getActivity(), "retrieve image failure", throwable);
        }
    }

    static class ProfileImageCallback implements FutureCallback<Bitmap> {
        final ProfileFragment fragment;

        ProfileImageCallback(ProfileFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(Bitmap bitmap) {
            // Replaces the default avatar set in onViewCreated with the loaded picture.
            fragment.profileImage.setImageBitmap(bitmap);
        }

        @Override
        public void onFailure(Throwable throwable) {
            DialogUtils.showError(fragment.getActivity(), "retrieve image failure", throwable);
        }
    }

    static class FacebookChatClickListener implements View.OnClickListener {
        final ProfileFragment fragment;
        private final UserLiteFacebookData facebookData;

        FacebookChatClickListener(ProfileFragment fragment, UserLiteFacebookData facebookData) {
            this.fragment = fragment;
            this.facebookData = facebookData;
        }

        @Override
        public void onClick(View view) {
            // Starts a chat using the Facebook id captured when the listener was built in
            // onViewCreated.
            ActivityNavigator.startFacebookChat(fragment.getActivity(), facebookData.getFacebookId());
        }
    }

    /**
     * Tapping the phone number or the send icon looks up the device contact for that number.
     * ContactUriCallback then opens it.
     */
    static class PhoneClickListener implements View.OnClickListener {
        final ProfileFragment fragment;
        private final String phoneNumber;

        PhoneClickListener(ProfileFragment fragment, String phoneNumber) {
            this.fragment = fragment;
            this.phoneNumber = phoneNumber;
        }

        @Override
        public void onClick(View view) {
            // Each tap starts a new lookup with a new ContactUriCallback, which reaches the
            // fragment through this listener.
            FutureCallbacks.addCallback(fragment.deviceContactService.findContact(phoneNumber), new ContactUriCallback(this), fragment.getActivity());
        }
    }

    static class ContactUriCallback implements FutureCallback<Uri> {
        final PhoneClickListener parentListener;

        ContactUriCallback(PhoneClickListener parentListener) {
            this.parentListener = parentListener;
        }

        @Override
        public void onSuccess(Uri uri) {
            // Opens whatever Uri the contact lookup returned.
            ActivityNavigator.openUri(parentListener.fragment.getActivity(), uri);
        }

        @Override
        public void onFailure(Throwable throwable) {}
    }

    static class InstagramClickListener implements View.OnClickListener {
        final ProfileFragment fragment;
        private final String username;

        InstagramClickListener(ProfileFragment fragment, String username) {
            this.fragment = fragment;
            this.username = username;
        }

        @Override
        public void onClick(View view) {
            // Opens the profile by the bare username, without the "@" shown on the label.
            ActivityNavigator.openInstagramProfile(fragment.getActivity(), username);
        }
    }
}
