package com.elrevan.whatsappnearby.activities.fragments;

import android.view.View;

import com.elrevan.whatsappnearby.library.async.FutureCallbacks;

/**
 * Tapping the phone number or the send icon looks up the device contact for that number.
 * ProfileFragment$11$1 then opens it.
 */
class ProfileFragment$11 implements View.OnClickListener {
  final ProfileFragment fragment;
  private final String phoneNumber;
  
  ProfileFragment$11(ProfileFragment fragment, String phoneNumber) {
    this.fragment = fragment;
    this.phoneNumber = phoneNumber;
  }
  
  @Override
  public void onClick(View view) {
    FutureCallbacks.addCallback(fragment.deviceContactService.findContact(phoneNumber), new ProfileFragment$11$1(this), fragment.getActivity());
  }
}
