package com.elrevan.whatsappnearby.activities.fragments;

import com.google.common.util.concurrent.FutureCallback;
import com.elrevan.whatsappnearby.library.domain.UserLiteList;

/**
 * Callback for the nearby search. Failures go to the fragment's error display.
 */
class NearbyUsersFragment$1 implements FutureCallback<UserLiteList> {
  final NearbyUsersFragment fragment;
  
  NearbyUsersFragment$1(NearbyUsersFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onFailure(Throwable throwable) {
    fragment.showError(throwable);
  }
  
  @Override
  public void onSuccess(UserLiteList userLiteList) {
    // Unlike the closest search, results are sorted by distance before they are shown.
    fragment.showUsers(userLiteList.sortByDistance());
  }
}
