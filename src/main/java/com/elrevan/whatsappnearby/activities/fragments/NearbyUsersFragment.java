/*
 * Lists users found by nearbyService.findFurther around a position. Each loadUsers call copies the
 * current user's show-me setting into the stored FurtherOptions and starts the query behind a
 * progress dialog. NearbyUsersCallback sorts a successful result by distance before the fragment
 * shows it, and forwards errors unchanged.
 */
package com.elrevan.whatsappnearby.activities.fragments;

import android.os.Bundle;
import android.view.View;

import com.google.common.util.concurrent.FutureCallback;
import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.activities.DialogUtils;
import com.elrevan.whatsappnearby.library.async.FutureCallbacks;
import com.elrevan.whatsappnearby.library.domain.FurtherOptions;
import com.elrevan.whatsappnearby.library.domain.LngLat;
import com.elrevan.whatsappnearby.library.domain.UserLiteList;

public class NearbyUsersFragment extends UsersFragment {

    /**
     * Final, but the object itself changes: loadUsers sets its show-me flag before each request,
     * and other settings carry over between loads.
     */
    private final FurtherOptions furtherOptions;

    public NearbyUsersFragment() {
        this(new FurtherOptions());
    }

    public NearbyUsersFragment(FurtherOptions options) {
        this.furtherOptions = options;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        explanationView.setText(getResources().getString(R.string.explain_nearby));
    }

    @Override
    protected void loadUsers(LngLat lngLat, String msg) {
        // Refreshed on every call, so a change to the user's setting applies to the next load
        // without rebuilding the options.
        furtherOptions.setShowMe(currentUser.getSettings().getShowMe());
        FutureCallbacks.addCallback(nearbyService.findFurther(lngLat, furtherOptions), new NearbyUsersCallback(this), getActivity())
                .setProgressDialog(DialogUtils.createProgressDialog(getActivity(), msg)).start();
    }

    /**
     * A static nested class holding the fragment explicitly. Success and failure both go straight
     * back to the fragment.
     */
    static class NearbyUsersCallback implements FutureCallback<UserLiteList> {
        final NearbyUsersFragment fragment;

        NearbyUsersCallback(NearbyUsersFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onFailure(Throwable throwable) {
            fragment.showError(throwable);
        }

        @Override
        public void onSuccess(UserLiteList userLiteList) {
            // The list is reordered with sortByDistance before display.
            fragment.showUsers(userLiteList.sortByDistance());
        }
    }
}
