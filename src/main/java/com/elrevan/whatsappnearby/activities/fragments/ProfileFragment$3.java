package com.elrevan.whatsappnearby.activities.fragments;

import com.google.common.util.concurrent.FutureCallback;
import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.library.domain.ContactRequest;

import java.util.List;

/**
 * Checks the current user's contact requests for one to the target user. Failures are ignored, and
 * the add button stays as it is.
 */
class ProfileFragment$3 implements FutureCallback<List<ContactRequest>> {
  final ProfileFragment fragment;
  
  ProfileFragment$3(ProfileFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onFailure(Throwable throwable) {}
  
  @Override
  public void onSuccess(List<ContactRequest> contactRequests) {
    if (contactRequests != null) {
      for (ContactRequest request : contactRequests) {
        // A request to this user was already sent
        if (request.getToUserId().equals(fragment.targetUserId)) {
          // Same check-mark state as after a successful send. The first match ends the search.
          fragment.addButton.setImageResource(R.drawable.ic_check2);
          fragment.addButton.setOnClickListener(null);
          break;
        }
      }
    }
  }
}
