package com.elrevan.whatsappnearby.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.library.domain.User;
import com.elrevan.whatsappnearby.library.domain.UserLite;
import com.elrevan.whatsappnearby.library.service.ContactRequestService;
import com.elrevan.whatsappnearby.library.service.local.DeviceContactService;
import com.elrevan.whatsappnearby.library.service.remote.PictureService;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per nearby user in the given layout, each bound to its user by a NearbyUserViewHolder.
 */
public class NearbyUserListAdapter {
    private final Activity activity;
    private final LinearLayout layout;
    private final ContactRequestService contactService;
    private final PictureService pictureService;
    private final DeviceContactService deviceContactService;
    private final User user;
    private final UserSelectionListener listener;
    private final ArrayList<UserLite> users = new ArrayList<>();

    public NearbyUserListAdapter(Activity activity, LinearLayout layout, ContactRequestService contactService,
                                 PictureService pictureService, DeviceContactService deviceContactService,
                                 User user, UserSelectionListener listener) {
        this.activity = activity;
        this.layout = layout;
        this.contactService = contactService;
        this.pictureService = pictureService;
        this.deviceContactService = deviceContactService;
        this.user = user;
        this.listener = listener;
    }

    public void clear() {
        users.clear();
        layout.removeAllViews();
    }

    public void addUsers(List<UserLite> nearbyUsers) {
        for (UserLite nearbyUser : nearbyUsers) {
            View row = activity.getLayoutInflater().inflate(R.layout.layout_user_nearby, layout, false);
            new NearbyUserViewHolder(row, contactService, pictureService, deviceContactService, user, listener).bind(nearbyUser);
            layout.addView(row);
            users.add(nearbyUser);
        }
    }

    public ArrayList<UserLite> getUsers() {
        return users;
    }
}
