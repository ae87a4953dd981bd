package com.elrevan.whatsappnearby.activities.fragments;

import android.graphics.Bitmap;

import com.google.common.util.concurrent.FutureCallback;
import com.elrevan.whatsappnearby.activities.DialogUtils;

/**
 * Puts the loaded Facebook picture into its image view. A failure shows a generic error message.
 */
class ProfileFragment$8 implements FutureCallback<Bitmap> {
  final ProfileFragment fragment;
  
  ProfileFragment$8(ProfileFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onSuccess(Bitmap bitmap) {
    fragment.facebookImage.setImageBitmap(bitmap);
  }
  
  @Override
  public void onFailure(Throwable throwable) {
    DialogUtils.showError(fragment.getActivity(), "retrieve image failure", throwable);
  }
}
