/*
 * Holds the views of one nearby-user row and binds a UserLite to them. The constructor finds the
 * child views, stores itself as the view's tag and wires the click, long-click, add and send
 * listeners, which read selectedUser when they fire. bind sets selectedUser, resets the add
 * button, fills in the profile and starts async loads for existing requests and the avatar. Their
 * callbacks change the row only while it still shows the same user. openProfile packs selectedUser
 * into ProfileIntentData for ProfileActivity.
 */
package com.elrevan.whatsappnearby.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.util.concurrent.FutureCallback;
import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.activities.ProfileActivity;
import com.elrevan.whatsappnearby.activities.launcher.ProfileIntentData;
import com.elrevan.whatsappnearby.library.async.FutureCallbacks;
import com.elrevan.whatsappnearby.library.domain.ContactRequestResult;
import com.elrevan.whatsappnearby.library.domain.Sex;
import com.elrevan.whatsappnearby.library.domain.UnitSystem;
import com.elrevan.whatsappnearby.library.domain.User;
import com.elrevan.whatsappnearby.library.domain.UserLite;
import com.elrevan.whatsappnearby.library.domain.UserLiteFacebookData;
import com.elrevan.whatsappnearby.library.service.ContactRequestService;
import com.elrevan.whatsappnearby.library.service.local.DeviceContactService;
import com.elrevan.whatsappnearby.library.service.remote.PictureService;
import com.elrevan.whatsappnearby.library.util.DistanceFormatter;

class NearbyUserViewHolder {

    /**
     * The sender of contact requests made from this row, not the user shown in it.
     */
    final User user;

    final Activity activity;

    final ContactRequestService userService;

    final PictureService remoteUserService;

    final DeviceContactService localUserService;

    final View view;

    final TextView nameView;

    final TextView statusView;

    final ImageView genderView;

    final TextView distanceView;

    final ImageView iconView;

    final ImageView addButton;

    final ImageView sendButton;

    final ImageView instagramView;

    final ImageView facebookView;

    /**
     * Each listener keeps this holder and reads selectedUser when it fires, so one set of
     * listeners serves every user the row is bound to.
     */
    View.OnClickListener addContactListener = new AddContactClickListener(this);

    View.OnClickListener openProfileListener = new OpenProfileClickListener(this);

    View.OnLongClickListener longClickListener = new ProfileLongClickListener(this);

    final UserSelectionListener listener;

    /**
     * The row's current user; it changes on each bind and is compared by reference in the async
     * callbacks.
     */
    UserLite selectedUser;

    FutureCallback<ContactRequestResult> contactRequestCallback = new ContactRequestResultCallback(this);

    public NearbyUserViewHolder(View view, ContactRequestService userService, PictureService remoteUserService,
                                DeviceContactService localUserService, User user,
                                UserSelectionListener listener) {
        // The view's context must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) view.getContext();
        this.user = user;
        this.userService = userService;
        this.remoteUserService = remoteUserService;
        this.localUserService = localUserService;
        this.listener = listener;
        // Storing the holder as the tag lets code that reuses this view get the holder back from
        // it.
        view.setTag(this);
        this.view = view;
        this.nameView = (TextView) view.findViewById(R.id.my_profile_name);
        this.statusView = (TextView) view.findViewById(R.id.user_nearby_status);
        this.genderView = (ImageView) view.findViewById(R.id.gender_view);
        this.distanceView = (TextView) view.findViewById(R.id.user_nearby_distance);
        this.iconView = (ImageView) view.findViewById(R.id.user_nearby_icon);
        this.view.setOnClickListener(openProfileListener);
        this.view.setOnLongClickListener(longClickListener);
        this.addButton = (ImageView) view.findViewById(R.id.user_nearby_action_add);
        // The add and send buttons may be missing from the layout, so each one is wired only when
        // it is found.
        if (this.addButton != null) {
            this.addButton.setOnClickListener(addContactListener);
        }
        this.sendButton = (ImageView) view.findViewById(R.id.user_nearby_action_send);
        if (this.sendButton != null) {
            this.sendButton.setOnClickListener(sendMessageListener);
        }
        instagramView = (ImageView) view.findViewById(R.id.instagram_view);
        facebookView = (ImageView) view.findViewById(R.id.facebebook_view);
    }

    public void bind(UserLite userLite) {
        this.selectedUser = userLite;
        // A reused row starts again with the add button and its listener.
        if (this.addButton != null) {
            this.addButton.setImageResource(R.drawable.ic_add);
            this.addButton.setOnClickListener(addContactListener);
        }
        // Without a profile, only name and status are set, to "unnamed" and an empty string.
        if (userLite.getProfile() == null) {
            this.nameView.setText("unnamed");
            this.statusView.setText("");
        } else {
            facebookView.setVisibility(View.INVISIBLE);
            // The Facebook icon shows only for a non-null, non-empty Facebook id. It is hidden
            // first so that a reused row does not keep it.
            if(userLite.getFacebookData()!=null && userLite.getFacebookData().getFacebookId()!=null && !userLite.getFacebookData().getFacebookId().isEmpty()){
                facebookView.setVisibility(View.VISIBLE);
            }
            // Only Sex.F gets the female gender icon; any other value, null included, gets the
            // male one.
            if (userLite.getProfile().getSex() == Sex.F) {
                genderView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_female));
            } else {
                genderView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_male));
            }
            this.nameView.setText(userLite.getProfile().getName());
            this.statusView.setText(userLite.getProfile().getStatus());
            // Distances are always formatted in the metric unit system here.
            this.distanceView.setText(DistanceFormatter.formatDistance(userLite.getDistance(), UnitSystem.Metric));
            // Only Sex.M gets the male default avatar; any other value gets the female one.
            if (userLite.getProfile().getSex() == Sex.M) {
                iconView.setImageResource(R.drawable.default_avatar_male);
            } else
                iconView.setImageResource(R.drawable.default_avatar_female);
            String instagram = userLite.getProfile().getInstagram();
            if(instagram==null||instagram.isEmpty()){
                instagramView.setVisibility(View.INVISIBLE);
            } else {
                instagramView.setVisibility(View.VISIBLE);
            }
            String pictureUrl = userLite.getProfile().getThumbnailUrl();
            // Both async loads start only for a non-empty thumbnail URL. Each callback gets
            // userLite, so a result that arrives after the row was rebound is ignored.
            if (pictureUrl != null && !pictureUrl.isEmpty()) {
                FutureCallbacks.addCallback(this.userService.getContactRequests(), new PendingRequestsCallback(this, userLite), this.activity);
                FutureCallbacks.addCallback(this.remoteUserService.loadPicture(pictureUrl), new AvatarImageCallback(this, userLite), this.getActivity());
            }
        }
    }

    /**
     * Needs a bound selectedUser with a profile and a non-null sex, because all three are
     * dereferenced.
     */
    protected void openProfile() {
        Intent intent = new Intent(activity, ProfileActivity.class);
        UserLiteFacebookData facebookData = null;
        // Facebook data is copied field by field into a new object, or left null when the user has
        // none.
        if(this.selectedUser.getFacebookData()!=null){
            facebookData = new UserLiteFacebookData();
            facebookData.setFacebookId(this.selectedUser.getFacebookData().getFacebookId());
            facebookData.setFirstName(this.selectedUser.getFacebookData().getFirstName());
            facebookData.setLastName(this.selectedUser.getFacebookData().getLastName());
        }
        String phone = selectedUser.getPhone();
        // ProfileActivity receives everything under the profileintentdata key, and the sex is
        // passed as its enum string.
        intent.putExtra("profileintentdata", new ProfileIntentData(selectedUser.getUserId(),
                selectedUser.getProfile().getName(), selectedUser.getProfile().getImageUrl(),
                selectedUser.getProfile().getStatus(), selectedUser.getProfile().getSex().toString(),phone,
                selectedUser.getProfile().getInstagram(), facebookData));
        activity.startActivity(intent);
    }

    /**
     * Declared here, but like every field initializer it runs before the constructor body, so it
     * is already set when sendButton is wired.
     */
    View.OnClickListener sendMessageListener = new SendMessageClickListener(this);

    final Activity getActivity() {
        return this.activity;
    }

    public UserLite getSelectedUser() {
        return this.selectedUser;
    }
}
