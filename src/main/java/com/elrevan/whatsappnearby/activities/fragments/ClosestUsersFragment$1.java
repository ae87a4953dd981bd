package com.elrevan.whatsappnearby.activities.fragments;

import com.google.common.util.concurrent.FutureCallback;
import com.elrevan.whatsappnearby.library.domain.UserLiteList;

/**
 * Callback for the closest-users search. It shows the list in the order received, or passes the
 * error to the fragment.
 */
class ClosestUsersFragment$1 implements FutureCallback<UserLiteList> {
  final ClosestUsersFragment fragment;
  
  ClosestUsersFragment$1(ClosestUsersFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onFailure(Throwable throwable) {
    fragment.showError(throwable);
  }
  
  @Override
  public void onSuccess(UserLiteList userLiteList) {
    fragment.showUsers(userLiteList);
  }
}
