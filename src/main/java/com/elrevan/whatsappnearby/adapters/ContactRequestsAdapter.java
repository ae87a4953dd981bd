package com.elrevan.whatsappnearby.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.util.concurrent.FutureCallback;
import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.library.async.FutureCallbacks;
import com.elrevan.whatsappnearby.library.domain.ContactRequest;
import com.elrevan.whatsappnearby.library.domain.User;
import com.elrevan.whatsappnearby.library.service.remote.ContactRequestService;
import com.elrevan.whatsappnearby.library.service.remote.PictureService;

import java.util.List;

/**
 * One row per contact request: the sender's name and picture, and accept and delete buttons.
 */
public class ContactRequestsAdapter {
    private final Activity activity;
    private final LinearLayout layout;
    private final ContactRequestService remoteContactService;
    private final PictureService pictureService;
    private final ContactRequestListener listener;
    private int requestCount;

    public ContactRequestsAdapter(Activity activity, LinearLayout layout, ContactRequestService remoteContactService,
                                  PictureService pictureService, ContactRequestListener listener) {
        this.activity = activity;
        this.layout = layout;
        this.remoteContactService = remoteContactService;
        this.pictureService = pictureService;
        this.listener = listener;
    }

    public void showRequests(List<ContactRequest> requests) {
        layout.removeAllViews();
        requestCount = requests.size();
        for (final ContactRequest request : requests) {
            View row = activity.getLayoutInflater().inflate(R.layout.layout_contact_request, layout, false);
            final TextView nameView = (TextView) row.findViewById(R.id.my_profile_name);
            final ImageView pictureView = (ImageView) row.findViewById(R.id.user_nearby_icon);
            row.findViewById(R.id.contact_request_accept).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAccept(request);
                }
            });
            row.findViewById(R.id.contact_request_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDelete(request);
                }
            });
            FutureCallbacks.addCallback(remoteContactService.loadUser(request.getFromUserId()), new FutureCallback<User>() {
                @Override
                public void onSuccess(User sender) {
                    nameView.setText(sender.getProfile().getName());
                    UserPicture.show(activity, pictureView, sender.getProfile().getSex(), sender.getProfile().getThumbnailUrl(), pictureService);
                }

                @Override
                public void onFailure(Throwable throwable) {
                }
            }, activity);
            layout.addView(row);
        }
    }

    public int getRequestCount() {
        return requestCount;
    }
}
