/*
 * Shows the user's address-book contacts. When its view is created it builds an AddressBookAdapter
 * over the injected contact_list layout and services. It then asks AddressBookService for the
 * users and routes the result to AddressBookContactsCallback, which sorts them into that adapter.
 */
package com.elrevan.whatsappnearby.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.common.util.concurrent.FutureCallback;
import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.adapters.AddressBookAdapter;
import com.elrevan.whatsappnearby.components.AppFragment;
import com.elrevan.whatsappnearby.library.async.FutureCallbacks;
import com.elrevan.whatsappnearby.library.domain.User;
import com.elrevan.whatsappnearby.library.service.AddressBookService;
import com.elrevan.whatsappnearby.library.service.remote.PictureService;

import java.util.List;

import javax.inject.Inject;

import roboguice.inject.InjectView;

public class AddressBookContactsFragment extends AppFragment {

	@InjectView(R.id.contact_list)
	LinearLayout contactList;

	@Inject
	AddressBookService userContacts;

	@Inject
	PictureService imageService;

	AddressBookAdapter adapter;

	/**
	 * Created with this fragment so the callback can reach adapter and getActivity() when the
	 * future completes.
	 */
	FutureCallback<List<User>> contactsCallback = new AddressBookContactsCallback(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_address_book, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The adapter must exist before the load starts, because the callback's onSuccess writes
		// into this field. A progress dialog with message_getting_contacts goes with the request.
		this.adapter = new AddressBookAdapter(getActivity(), this.contactList, this.imageService, this.userContacts);
		FutureCallbacks.addCallback(this.userContacts.getUsers(), this.contactsCallback, getActivity()).setProgressDialog(DialogUtils.createProgressDialog(getActivity(), R.string.message_getting_contacts)).start();
	}

}
