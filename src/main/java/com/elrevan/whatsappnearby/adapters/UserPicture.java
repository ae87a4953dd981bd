package com.elrevan.whatsappnearby.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.google.common.util.concurrent.FutureCallback;
import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.library.async.FutureCallbacks;
import com.elrevan.whatsappnearby.library.domain.Sex;
import com.elrevan.whatsappnearby.library.domain.UserProfile;
import com.elrevan.whatsappnearby.library.service.remote.PictureService;

/**
 * Shows the default avatar for the profile's sex until its thumbnail loads.
 */
final class UserPicture {

    static void show(Activity activity, final ImageView view, UserProfile profile, PictureService pictureService) {
        view.setImageResource(profile.getSex() == Sex.F ? R.drawable.default_avatar_female : R.drawable.default_avatar_male);
        if (profile.getThumbnailUrl() != null) {
            FutureCallbacks.addCallback(pictureService.loadPicture(profile.getThumbnailUrl()), new FutureCallback<Bitmap>() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    view.setImageBitmap(bitmap);
                }

                @Override
                public void onFailure(Throwable throwable) {
                }
            }, activity);
        }
    }
}
