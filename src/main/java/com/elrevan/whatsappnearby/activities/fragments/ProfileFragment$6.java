package com.elrevan.whatsappnearby.activities.fragments;

import com.google.common.util.concurrent.FutureCallback;
import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.activities.DialogUtils;

/**
 * After a request is accepted, shows a toast and closes the activity. On failure the profile stays
 * open with an error.
 */
class ProfileFragment$6 implements FutureCallback<Void> {
  final ProfileFragment fragment;
  
  ProfileFragment$6(ProfileFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onSuccess(Void result) {
    DialogUtils.showMessage(fragment.getActivity(), R.string.message_sent);
    fragment.getActivity().finish();
  }
  
  @Override
  public void onFailure(Throwable throwable) {
    DialogUtils.showError(fragment.getActivity(), R.string.message_not_sent, throwable);
  }
}
