/*
 * Abstract screen that lists nearby users in a scrolling layout and opens a detail dialog when a
 * row is tapped. onViewCreated reads the current user and builds the list adapter, so the list
 * methods and state saving need the view to exist first. updateLocation starts sending the new
 * position to the server, then refreshUsers reloads the current user and hands the location and a
 * random message to the subclass's loadUsers. showUsers and showError both end the loading state,
 * one by replacing the rows and one by showing an error dialog.
 */
package com.elrevan.whatsappnearby.activities.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.inject.Inject;
import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.adapters.NearbyUserListAdapter;
import com.elrevan.whatsappnearby.adapters.UserSelectionListener;
import com.elrevan.whatsappnearby.activities.DialogUtils;
import com.elrevan.whatsappnearby.activities.dialogs.UserNearbyDialog;
import com.elrevan.whatsappnearby.activities.launcher.ActivityNavigator;
import com.elrevan.whatsappnearby.components.AppFragment;
import com.elrevan.whatsappnearby.library.domain.LngLat;
import com.elrevan.whatsappnearby.library.domain.User;
import com.elrevan.whatsappnearby.library.domain.UserLite;
import com.elrevan.whatsappnearby.library.service.ContactRequestService;
import com.elrevan.whatsappnearby.library.service.NearbySearch;
import com.elrevan.whatsappnearby.library.service.local.AccountStore;
import com.elrevan.whatsappnearby.library.service.local.DeviceContactService;
import com.elrevan.whatsappnearby.library.service.local.UserService;
import com.elrevan.whatsappnearby.library.service.remote.PictureService;
import com.elrevan.whatsappnearby.library.service.remote.UserLiteListService;

import java.util.List;

import roboguice.inject.InjectView;

public abstract class UsersFragment extends AppFragment implements UserSelectionListener {

    /**
     * Read from the account store in onViewCreated and again on each refresh; the adapter keeps
     * the value it was given when it was built.
     */
    User currentUser;

    @InjectView(R.id.nearbylayoutnearby)
    LinearLayout nearbyLayout;

    @InjectView(R.id.scrollviewMain)
    ScrollView scrollView;

    /**
     * Built in onViewCreated; onSaveInstanceState and showUsers dereference it without a null
     * check.
     */
    NearbyUserListAdapter nearbyAdapter;

    @Inject
    UserLiteListService userLocationService;

    @Inject
    NearbySearch nearbyService;

    @Inject
    AccountStore userAccountService;

    @Inject
    UserService userService;

    @Inject
    PictureService imageService;

    @Inject
    ContactRequestService userContactService;

    @Inject
    DeviceContactService deviceContactService;

    /**
     * Made visible when the view is created and hidden again by hideLoading.
     */
    protected TextView explanationView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_users_nearby, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        explanationView = (TextView) getView().findViewById(R.id.textViewExplanation);
        explanationView.setVisibility(View.VISIBLE);
        currentUser = ActivityNavigator.loadUser(getActivity(), userAccountService);
        // Passing this as the selection listener routes row taps to select.
        nearbyAdapter = new NearbyUserListAdapter(getActivity(), nearbyLayout, userContactService, imageService, deviceContactService, currentUser, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the adapter's current rows under the key "LIST" before the superclass saves its
        // own state.
        outState.putSerializable("LIST", this.nearbyAdapter.getUsers());
        super.onSaveInstanceState(outState);
    }

    /**
     * The upload is not awaited: refreshUsers runs as soon as it has started, so the search does
     * not wait for the server to store the new position.
     */
    public void updateLocation(LngLat lngLat) {
        sendLocation(lngLat);
        refreshUsers(lngLat);
    }

    protected void sendLocation(LngLat lngLat)
    {
        FutureCallback<Void> sendLocationCompleter = new FutureCallback<Void>() {
            @Override
            public void onSuccess(Void location) {
                Log.d("UpdateLocation", "SUCCESS");
            }

            @Override
            public void onFailure(Throwable t) {
                Log.d("UpdateLocation", "FAILURE", t);
            }
        };

        // directExecutor runs the callback on whichever thread completes the future, which works
        // here because the callback only logs; a failure is never shown to the user.
        Futures.addCallback(userLocationService.updateLocation(lngLat), sendLocationCompleter, MoreExecutors.directExecutor());
    }

    /**
     * Clearing the animation stops the refresh icon's motion.
     */
    protected void hideLoading() {
        ((ImageView) getView().findViewById(R.id.imageRefresh)).setAnimation(null);
        explanationView.setVisibility(View.GONE);
    }

    /**
     * Subclass hook that fetches users for the location and receives the message picked for this
     * refresh.
     */
    protected abstract void loadUsers(LngLat lngLat, String explanation);

    protected void refreshUsers(LngLat latLng) {
        // A new random message is picked on every refresh.
        String explanation = ActivityNavigator.getRandomNearbyMessage(getActivity());
        currentUser = ActivityNavigator.loadUser(getActivity(), userAccountService);
        loadUsers(latLng, explanation);
    }

    protected void showUsers(List<UserLite> nearbyUsers) {
        // Clearing first makes each result replace the list rather than add to it.
        nearbyAdapter.clear();
        nearbyAdapter.addUsers(nearbyUsers);
        hideLoading();
        // Jumps back to the top so the new results start at their first entry.
        scrollView.fullScroll(View.FOCUS_UP);
    }

    protected void showError(Throwable t) {
        hideLoading();
        DialogUtils.showError(getActivity()
                , getResources().getString(R.string.error_getusers), t);
    }

    @Override
    public void select(UserLite user) {
        // The user is passed to the dialog as a serialized argument, and the user id serves as the
        // fragment tag.
        UserNearbyDialog dialog = new UserNearbyDialog();
        Bundle dialogDataBundle = new Bundle();
        dialogDataBundle.putSerializable(UserNearbyDialog.USER_ARGUMENT_KEY, user);
        dialog.setArguments(dialogDataBundle);
        dialog.show(getActivity().getSupportFragmentManager(), user.getUserId());
    }
}
