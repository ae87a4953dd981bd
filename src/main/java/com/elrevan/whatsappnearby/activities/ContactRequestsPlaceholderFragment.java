/*
 * Lists pending contact requests and reacts when one is accepted or deleted. When the view is
 * created it loads the current user and builds a ContactRequestsAdapter. On every resume it
 * fetches the pending requests into that adapter through PendingContactRequestsCallback. Taps go
 * through ContactRequestActionListener to the service, and the accept and delete callbacks then
 * call reloadOrExit or reloadPendingRequests.
 */
package com.elrevan.whatsappnearby.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.common.util.concurrent.FutureCallback;
import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.activities.launcher.ActivityNavigator;
import com.elrevan.whatsappnearby.adapters.ContactRequestListener;
import com.elrevan.whatsappnearby.adapters.ContactRequestsAdapter;
import com.elrevan.whatsappnearby.components.AppFragment;
import com.elrevan.whatsappnearby.library.async.FutureCallbacks;
import com.elrevan.whatsappnearby.library.domain.ContactRequest;
import com.elrevan.whatsappnearby.library.domain.User;
import com.elrevan.whatsappnearby.library.service.ContactRequestService;
import com.elrevan.whatsappnearby.library.service.local.AccountStore;
import com.elrevan.whatsappnearby.library.service.remote.PictureService;

import java.util.List;

import javax.inject.Inject;

import roboguice.inject.InjectView;

public class ContactRequestsPlaceholderFragment extends AppFragment {

    /**
     * Set in onViewCreated; ContactRequestActionListener sends it with every accept and every
     * delete.
     */
    User currentUser;

    ContactRequest newRequest;

    /**
     * Local service that fetches, accepts and deletes pending requests. In this class
     * remoteUserContactService is only handed to the adapter.
     */
    @Inject
    ContactRequestService userContacts;

    @Inject
    com.elrevan.whatsappnearby.library.service.remote.ContactRequestService remoteUserContactService;

    @Inject
    AccountStore userAccountService;

    @Inject
    PictureService imageService;

    @InjectView(R.id.contact_requests_pending)
    LinearLayout pendingList;

    ContactRequestsAdapter adapter;

    /**
     * Each callback and the listener keep a reference to this fragment and read its fields when
     * they are invoked.
     */
    FutureCallback<List<ContactRequest>> pendingRequestsCallback = new PendingContactRequestsCallback(this);

    ContactRequestListener requestListener = new ContactRequestActionListener(this);

    FutureCallback<Void> acceptCallback = new ContactRequestAcceptCallback(this);

    FutureCallback<Void> deleteCallback = new ContactRequestDeleteCallback(this);

    public ContactRequestsPlaceholderFragment() {
    }

    public ContactRequestsPlaceholderFragment(ContactRequest newRequest){
        this.newRequest = newRequest;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact_requests, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.currentUser = ActivityNavigator.loadUser(getActivity(), this.userAccountService);
        adapter = new ContactRequestsAdapter(getActivity(), pendingList, remoteUserContactService, imageService, requestListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the list whenever the screen comes back to the front,
        // not only the first time it is shown.
        reloadPendingRequests();
    }

    protected void reloadPendingRequests() {
        FutureCallbacks.addCallback(this.userContacts.getPendingRequests(), pendingRequestsCallback, getActivity());
    }

    // Returns to the main screen once no more requests are left
    protected void reloadOrExit(){
        // Worked case: with 2 requests in the adapter the list is reloaded; with 1 or 0 the main
        // screen is started and this activity is finished.
        if(adapter.getRequestCount()>1){
            reloadPendingRequests();
        }
        else{
            ActivityNavigator.startMain(getActivity());
            getActivity().finish();
        }
    }
}
