package com.elrevan.whatsappnearby.activities.fragments;

import android.content.Context;
import android.graphics.Bitmap;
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

import roboguice.inject.InjectView;

/**
 * Shows another user's profile from the ProfileIntentData in the hosting activity's intent. If the
 * user is in the current user's address book it offers talking; otherwise it offers adding, or
 * accepting a pending request.
 */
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
     * Assigned only when the add layout is inflated, and stays null when the target is already in
     * the address book.
     */
    ImageView addButton;

    String targetUserId;

    User currentUser;

    /**
     * Callbacks and listeners are created with the fragment, so they already exist when
     * onViewCreated attaches them to views.
     */
    FutureCallback<ContactRequestResult> contactRequestCallback = new ProfileFragment$1(this);
    View.OnClickListener sendRequestListener = new ProfileFragment$5(this);

    FutureCallback<Void> addContactCallback = new ProfileFragment$6(this);
    /**
     * Set by ProfileFragment$4 when fetchRequest returns a request for the target user.
     * acceptListener acts only while this is non-null.
     */
    ContactRequest pendingRequest;
    View.OnClickListener acceptListener = new ProfileFragment$7(this);
    /**
     * Shared by the phone number text and the send icon. It is built in onViewCreated because it
     * needs the phone number.
     */
    private View.OnClickListener phoneClickListener;

    @Inject
    DeviceContactService deviceContactService;

    FutureCallback<Bitmap> facebookPictureCallback = new ProfileFragment$8(this);
    FutureCallback<Bitmap> profileImageCallback = new ProfileFragment$9(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The activity must carry a ProfileIntentData under "profileintentdata". Every field shown
        // below is read from it.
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

        // Hidden first, and made visible further down only when Facebook data is present.
        facebookLayout.setVisibility(View.GONE);
        facebookChatButton.setOnClickListener(new ProfileFragment$10(this, facebookData));
        phoneClickListener = new ProfileFragment$11(this, phoneNumber);
        if (nameLabel != null) {
            nameLabel.setText(name);
        }
        if (statusLabel != null) {
            // A null status falls back to the default status string.
            if (status != null) {
                statusLabel.setText(status);
            } else {
                statusLabel.setText(getResources().getString(R.string.default_status));
            }
        }
        // Only the female value changes the icon. Any other value keeps the layout's default.
        if (sexLabel != null && gender.equals(Sex.F.toString())) {
            sexLabel.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_female));
        }

        if (instagramLabel != null) {
            if (insta != null) {
                // Shown with a leading "@", and tapping it opens that Instagram profile. A null
                // handle leaves the label empty.
                instagramLabel.setText("@" + insta);
                instagramLabel.setOnClickListener(new ProfileFragment$12(this, insta));
            } else {
                instagramLabel.setText("");
            }
        }
        if (facebookLayout != null && facebookData != null) {
            facebookLayout.setVisibility(View.VISIBLE);
            facebookName.setText(facebookData.getFirstName());
            loadFacebookPicture(facebookData.getFacebookId());
            facebookLayout.setOnClickListener(new ProfileFragment$2(this, facebookData));
        }

        // May be null. In that case neither the talk layout nor the add layout is inflated.
        this.currentUser = ActivityNavigator.loadUser(getActivity(), userAccountService);

        if (currentUser != null) {
            LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Known contacts get the talk layout with their phone number. Everyone else gets the
            // add layout.
            if (currentUser.getAddressBook().hasContact(targetUserId)) {
                final View talkView = li.inflate(R.layout.layout_profile_talk_user, addOrTalkLayout);
                TextView phoneView = (TextView) talkView.findViewById(R.id.profile_number_view);
                if (phoneView != null) {
                    // setTextIsSelectable exists only from API 11 (Honeycomb), so older devices
                    // skip it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        phoneView.setTextIsSelectable(true);
                    }
                    phoneView.setText(phoneNumber);
                    phoneView.setOnClickListener(phoneClickListener);
                }
                ImageView actionSend = (ImageView) talkView.findViewById(R.id.user_nearby_action_send_profile);
                if (actionSend != null) {
                    actionSend.setOnClickListener(phoneClickListener);
                }
            } else {
                final View addView = li.inflate(R.layout.layout_profile_add_user, addOrTalkLayout);
                addButton = (ImageView) addView.findViewById(R.id.user_nearby_action_add_profile);
                if (addButton != null) {
                    addButton.setOnClickListener(sendRequestListener);
                }
                // Get pending request
                FutureCallbacks.addCallback(contactService.getContactRequests(), new ProfileFragment$3(this), getActivity());

                // If a request concerning the target user is found, ProfileFragment$4 turns the
                // add button into an accept button.
                FutureCallbacks.addCallback(contactService.fetchRequest(targetUserId), new ProfileFragment$4(this, addView), getActivity());
            }

        }

        // Female profiles get the female default avatar. It stays unless the profile image
        // callback replaces it.
        if (gender.equals(Sex.F.toString())) {
            profileImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.default_avatar_female));
        }
        if (pictureKey != null) {
            loadProfileImage(pictureKey, false);
        }

    }

    /**
     * Requests a square picture from the Graph URL built from the Facebook id. The result goes to
     * facebookPictureCallback.
     */
    private void loadFacebookPicture(String facebookId) {
        FutureCallbacks.addCallback(facebookPictureService.loadFacebookPicture(getString(R.string.facebook_graph_url) + facebookId, new FacebookPictureRequest().setType(FacebookPictureRequest.Type.square), false), facebookPictureCallback, getActivity()).start();
    }

    /**
     * A null or empty key loads nothing. With forceLoad, only the request is issued and no
     * callback is attached. Otherwise profileImageCallback shows the bitmap behind a progress
     * dialog.
     */
    protected void loadProfileImage(String pictureKey, Boolean forceLoad) {
        if (pictureKey != null && !pictureKey.isEmpty()) {
            if (forceLoad) {
                imageService.loadPictureCached(pictureKey, false);
            } else {
                FutureCallbacks.addCallback(imageService.loadPictureCached(pictureKey, true), profileImageCallback, getActivity())
                        .setProgressDialog(DialogUtils.createProgressDialog(getActivity(), R.string.my_profile_action_loading_image_message)).start();
            }
        }
    }
}
