package com.elrevan.whatsappnearby.activities.fragments;

import android.view.View;

import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.activities.DialogUtils;
import com.elrevan.whatsappnearby.library.async.FutureCallbacks;

/**
 * Accepts the pending request found by ProfileFragment$4.
 */
class ProfileFragment$7 implements View.OnClickListener {
  final ProfileFragment fragment;
  
  ProfileFragment$7(ProfileFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view) {
    if ((fragment.currentUser != null) && (fragment.pendingRequest != null))
    {
      // Marked confirmed before it is passed to acceptContactRequest, so the request that is sent
      // carries the confirmed state.
      fragment.pendingRequest.confirm();
      FutureCallbacks.addCallback(fragment.remotecontactService.acceptContactRequest(fragment.currentUser, fragment.pendingRequest), fragment.addContactCallback, fragment.getActivity()).setProgressDialog(DialogUtils.createProgressDialog(fragment.getActivity(), R.string.message_adding_contact)).start();
    }
  }
}
