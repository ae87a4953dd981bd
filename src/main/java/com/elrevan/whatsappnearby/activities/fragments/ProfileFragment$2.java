package com.elrevan.whatsappnearby.activities.fragments;

import android.view.View;

import com.elrevan.whatsappnearby.activities.launcher.ActivityNavigator;
import com.elrevan.whatsappnearby.library.domain.UserLiteFacebookData;

/**
 * Opens the user's Facebook profile when the Facebook row is tapped. It is attached only when
 * Facebook data is present.
 */
class ProfileFragment$2 implements View.OnClickListener {
  final ProfileFragment fragment;
  private final UserLiteFacebookData facebookData;
  
  ProfileFragment$2(ProfileFragment fragment, UserLiteFacebookData facebookData) {
    this.fragment = fragment;
    this.facebookData = facebookData;
  }
  
  @Override
  public void onClick(View view) {
    ActivityNavigator.openFacebookProfile(fragment.getActivity(), facebookData.getFacebookId());
  }
}
