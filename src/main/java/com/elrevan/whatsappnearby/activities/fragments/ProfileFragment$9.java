package com.elrevan.whatsappnearby.activities.fragments;

import android.graphics.Bitmap;

import com.google.common.util.concurrent.FutureCallback;
import com.elrevan.whatsappnearby.activities.DialogUtils;

/**
 * Replaces the default avatar with the loaded profile picture. A failure shows a generic error
 * message.
 */
class ProfileFragment$9 implements FutureCallback<Bitmap> {
  final ProfileFragment fragment;
  
  ProfileFragment$9(ProfileFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onSuccess(Bitmap bitmap) {
    fragment.profileImage.setImageBitmap(bitmap);
  }
  
  @Override
  public void onFailure(Throwable throwable) {
    DialogUtils.showError(fragment.getActivity(), "retrieve image failure", throwable);
  }
}
