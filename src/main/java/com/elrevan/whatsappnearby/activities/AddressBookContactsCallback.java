/*
 * Receives the result of the contacts load started by AddressBookContactsFragment. On success it
 * hands a sorted copy of the users to the fragment's adapter, and on failure it shows an error
 * dialog.
 */
package com.elrevan.whatsappnearby.activities;

import com.google.common.util.concurrent.FutureCallback;
import com.elrevan.whatsappnearby.library.domain.User;
import com.elrevan.whatsappnearby.library.domain.collections.OrderUsersByName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class AddressBookContactsCallback implements FutureCallback<List<User>> {
    final AddressBookContactsFragment outer;

    AddressBookContactsCallback(AddressBookContactsFragment addressBookContactsFragment) {
        outer = addressBookContactsFragment;
    }

    @Override
    public void onSuccess(List<User> users) {
        // Sorting a new list leaves the list passed in untouched, even if that list cannot be
        // modified; the order comes from the comparator returned by OrderUsersByName.ascending().
        List<User> ordered = new ArrayList<User>(users);
        Collections.sort(ordered, OrderUsersByName.ascending());
        outer.adapter.showUsers(ordered);
    }

    @Override
    public void onFailure(Throwable ex) {
        DialogUtils.showError(outer.getActivity(), "can't get contacts", ex);
    }
}
