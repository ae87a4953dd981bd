package com.elrevan.whatsappnearby.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.google.common.util.concurrent.FutureCallback;
import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.library.async.FutureCallbacks;
import com.elrevan.whatsappnearby.library.domain.Sex;
import com.elrevan.whatsappnearby.library.service.remote.PictureService;

/**
 * Shows the default avatar for a sex until the picture at the URL loads.
 */
public final class UserPicture {

    public static void show(Activity activity, final ImageView view, Sex sex, String url, PictureService pictureService) {
        view.setImageResource(sex == Sex.F ? R.drawable.default_avatar_female : R.drawable.default_avatar_male);
        if (url != null) {
            FutureCallbacks.addCallback(pictureService.loadPicture(url), new FutureCallback<Bitmap>() {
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
