package com.elrevan.whatsappnearby.adapters;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.util.concurrent.FutureCallback;
import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.activities.launcher.ActivityNavigator;
import com.elrevan.whatsappnearby.library.async.FutureCallbacks;
import com.elrevan.whatsappnearby.library.domain.User;
import com.elrevan.whatsappnearby.library.service.AddressBookService;
import com.elrevan.whatsappnearby.library.service.remote.PictureService;

import java.util.List;

/**
 * One row per contact: name, status and picture. Tapping a row opens the profile; the send icon
 * opens the device contact.
 */
public class AddressBookAdapter {
    private final Activity activity;
    private final LinearLayout layout;
    private final PictureService pictureService;
    private final AddressBookService addressBookService;

    public AddressBookAdapter(Activity activity, LinearLayout layout, PictureService pictureService,
                              AddressBookService addressBookService) {
        this.activity = activity;
        this.layout = layout;
        this.pictureService = pictureService;
        this.addressBookService = addressBookService;
    }

    public void showUsers(List<User> users) {
        layout.removeAllViews();
        for (final User user : users) {
            View row = activity.getLayoutInflater().inflate(R.layout.layout_address_book_user, layout, false);
            ((TextView) row.findViewById(R.id.my_profile_name)).setText(user.getProfile().getName());
            ((TextView) row.findViewById(R.id.user_nearby_status)).setText(user.getProfile().getStatus());
            UserPicture.show(activity, (ImageView) row.findViewById(R.id.user_nearby_icon), user.getProfile().getSex(),
                    user.getProfile().getThumbnailUrl(), pictureService);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.startProfile(activity, user);
                }
            });
            row.findViewById(R.id.user_nearby_action_send).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FutureCallbacks.addCallback(addressBookService.getUserPhoto(user), new FutureCallback<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {
                            ActivityNavigator.openUri(activity, uri);
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                        }
                    }, activity);
                }
            });
            layout.addView(row);
        }
    }
}
