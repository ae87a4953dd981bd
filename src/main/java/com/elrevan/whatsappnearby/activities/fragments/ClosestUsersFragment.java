/*
 * Lists the users closest to a position. Each loadUsers call copies the current user's show-me
 * setting into the stored ClosestOptions and queries nearbyService.findClosest while a progress
 * dialog is shown. The result or error is handed back to the fragment through
 * ClosestUsersCallback.
 */
package com.elrevan.whatsappnearby.activities.fragments;

import android.os.Bundle;
import android.view.View;

import com.google.common.util.concurrent.FutureCallback;
import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.activities.DialogUtils;
import com.elrevan.whatsappnearby.library.async.FutureCallbacks;
import com.elrevan.whatsappnearby.library.domain.ClosestOptions;
import com.elrevan.whatsappnearby.library.domain.LngLat;
import com.elrevan.whatsappnearby.library.domain.UserLiteList;

public class ClosestUsersFragment extends UsersFragment {

    /**
     * Kept for the fragment's lifetime and reused on every load, so anything set on it by the
     * caller persists, except the show-me flag.
     */
    private ClosestOptions closestOptions;

    public ClosestUsersFragment() {
        this(new ClosestOptions());
    }

    public ClosestUsersFragment(ClosestOptions options) {
        this.closestOptions = options;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        explanationView.setText(getResources().getString(R.string.explain_closest));
    }

    @Override
    protected void loadUsers(LngLat lngLat, String msg) {
        // Overwritten on every load so the query always follows the user's current setting, not
        // the value the options had when built.
        closestOptions.setShowMe(currentUser.getSettings().getShowMe());
        FutureCallbacks.addCallback(nearbyService.findClosest(lngLat, closestOptions), new ClosestUsersCallback(this), getActivity())
                .setProgressDialog(DialogUtils.createProgressDialog(getActivity(), msg)).start();
    }

    /**
     * A static nested class that holds the fragment explicitly. On success it passes the list on
     * in the order the service returned it.
     */
    static class ClosestUsersCallback implements FutureCallback<UserLiteList> {
        final ClosestUsersFragment fragment;

        ClosestUsersCallback(ClosestUsersFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onFailure(Throwable throwable) {
            fragment.showError(throwable);
        }

        @Override
        public void onSuccess(UserLiteList userLiteList) {
            fragment.showUsers(userLiteList);
        }
    }
}
