package com.elrevan.whatsappnearby.activities.fragments;

import android.os.Bundle;
import android.view.View;

import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.activities.DialogUtils;
import com.elrevan.whatsappnearby.library.async.FutureCallbacks;
import com.elrevan.whatsappnearby.library.domain.FurtherOptions;
import com.elrevan.whatsappnearby.library.domain.LngLat;

/**
 * Lists nearby users for a location. The FurtherOptions passed in at construction are reused for
 * every search.
 */
public class NearbyUsersFragment extends UsersFragment {

    private final FurtherOptions furtherOptions;

    public NearbyUsersFragment() {
        this(new FurtherOptions());
    }

    public NearbyUsersFragment(FurtherOptions receivers) {
        this.furtherOptions = receivers;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        explanationView.setText(getResources().getString(R.string.explain_nearby));
    }

    @Override
    protected void loadUsers(LngLat lngLat, String msg) {
        // Refreshed from the current user's settings on each load, so the request always carries
        // the latest show-me value.
        furtherOptions.setShowMe(currentUser.getSettings().getShowMe());
        FutureCallbacks.addCallback(nearbyService.findFurther(lngLat, furtherOptions), new NearbyUsersFragment$1(this), getActivity())
                .setProgressDialog(DialogUtils.createProgressDialog(getActivity(), msg)).start();
    }
}
