package com.elrevan.whatsappnearby.activities.fragments;

import android.view.View;

import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.activities.DialogUtils;
import com.elrevan.whatsappnearby.library.async.FutureCallbacks;
import com.elrevan.whatsappnearby.library.domain.ContactRequest;

/**
 * Sends a contact request to the target user, carrying the current user's profile name and an
 * empty message.
 */
class ProfileFragment$5 implements View.OnClickListener {
  final ProfileFragment fragment;
  
  ProfileFragment$5(ProfileFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view) {
    // Does nothing without a loaded current user or a target id.
    if ((fragment.currentUser != null) && (fragment.targetUserId != null))
    {
      ContactRequest contactRequest = new ContactRequest();
      contactRequest.setToUserId(fragment.targetUserId);
      contactRequest.setHead(fragment.currentUser.getProfile().getName());
      contactRequest.setBody("");
      FutureCallbacks.addCallback(fragment.remotecontactService.sendContactRequest(fragment.currentUser, contactRequest), fragment.contactRequestCallback, fragment.getActivity()).setProgressDialog(DialogUtils.createProgressDialog(fragment.getActivity(), R.string.message_sending_contact_request)).start();
    }
  }
}
