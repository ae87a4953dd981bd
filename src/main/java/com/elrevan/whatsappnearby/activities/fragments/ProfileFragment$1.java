package com.elrevan.whatsappnearby.activities.fragments;

import com.google.common.util.concurrent.FutureCallback;
import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.activities.DialogUtils;
import com.elrevan.whatsappnearby.library.domain.ContactRequestResult;

/**
 * Handles the result of sending a contact request from the add button.
 */
class ProfileFragment$1 implements FutureCallback<ContactRequestResult> {
  final ProfileFragment fragment;
  
  ProfileFragment$1(ProfileFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onSuccess(ContactRequestResult contactRequestResult) {
    // A sent request turns the add button into a check mark and removes its listener, so it cannot
    // be sent again. An unsent result is reported as too many requests.
    if (contactRequestResult.isSent()) {
      DialogUtils.showMessage(fragment.getActivity(), R.string.message_sent);
      if (fragment.addButton != null) {
        fragment.addButton.setImageResource(R.drawable.ic_check2);
        fragment.addButton.setOnClickListener(null);
      }
      return;
    }
    DialogUtils.showMessage(fragment.getActivity(), R.string.message_not_sent_too_many);
  }
  
  @Override
  public void onFailure(Throwable throwable) {
    DialogUtils.showError(fragment.getActivity(), R.string.message_not_sent, throwable);
  }
}
