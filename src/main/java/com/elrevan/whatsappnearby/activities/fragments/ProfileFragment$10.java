package com.elrevan.whatsappnearby.activities.fragments;

import android.view.View;

import com.elrevan.whatsappnearby.activities.launcher.ActivityNavigator;
import com.elrevan.whatsappnearby.library.domain.UserLiteFacebookData;

/**
 * Opens a Facebook chat with the captured user's Facebook id when the chat button is tapped.
 */
class ProfileFragment$10 implements View.OnClickListener {
  final ProfileFragment fragment;
  private final UserLiteFacebookData facebookData;
  
  ProfileFragment$10(ProfileFragment fragment, UserLiteFacebookData facebookData) {
    this.fragment = fragment;
    this.facebookData = facebookData;
  }
  
  @Override
  public void onClick(View view) {
    ActivityNavigator.startFacebookChat(fragment.getActivity(), facebookData.getFacebookId());
  }
}
