package com.elrevan.whatsappnearby.activities.fragments;

import android.view.View;
import android.widget.TextView;

import com.google.common.util.concurrent.FutureCallback;
import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.library.domain.ContactRequest;

/**
 * When a request is found for the target user, the add button's label and listener switch to
 * accepting it.
 */
class ProfileFragment$4 implements FutureCallback<ContactRequest> {
  final ProfileFragment fragment;
  private final View rootView;
  
  ProfileFragment$4(ProfileFragment fragment, View rootView) {
    this.fragment = fragment;
    this.rootView = rootView;
  }
  
  @Override
  public void onSuccess(ContactRequest contactRequest) {
    if (contactRequest != null)
    {
      // Stored so acceptListener has a request to confirm. A null result keeps the add button
      // unchanged.
      fragment.pendingRequest = contactRequest;
      ((TextView)rootView.findViewById(R.id.user_nearby_action_add_profile_label)).setText(R.string.profile_accept);
      fragment.addButton.setOnClickListener(fragment.acceptListener);
    }
  }
  
  @Override
  public void onFailure(Throwable throwable) {}
}
