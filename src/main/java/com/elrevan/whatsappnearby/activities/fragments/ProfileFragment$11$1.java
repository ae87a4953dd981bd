package com.elrevan.whatsappnearby.activities.fragments;

import android.net.Uri;

import com.google.common.util.concurrent.FutureCallback;
import com.elrevan.whatsappnearby.activities.launcher.ActivityNavigator;

/**
 * Opens the device contact Uri found for the phone number. A failed lookup is ignored and nothing
 * opens.
 */
class ProfileFragment$11$1 implements FutureCallback<Uri> {
  final ProfileFragment$11 parentListener;
  
  ProfileFragment$11$1(ProfileFragment$11 parentListener) {
    this.parentListener = parentListener;
  }
  
  @Override
  public void onSuccess(Uri uri) {
    ActivityNavigator.openUri(parentListener.fragment.getActivity(), uri);
  }
  
  @Override
  public void onFailure(Throwable throwable) {}
}
