package com.elrevan.whatsappnearby.activities.fragments;

import android.view.View;

import com.elrevan.whatsappnearby.activities.launcher.ActivityNavigator;

/**
 * Opens the Instagram profile for the handle, which is stored without the "@" shown in the label.
 */
class ProfileFragment$12 implements View.OnClickListener {
  final ProfileFragment fragment;
  private final String username;
  
  ProfileFragment$12(ProfileFragment fragment, String username) {
    this.fragment = fragment;
    this.username = username;
  }
  
  @Override
  public void onClick(View view) {
    ActivityNavigator.openInstagramProfile(fragment.getActivity(), username);
  }
}
