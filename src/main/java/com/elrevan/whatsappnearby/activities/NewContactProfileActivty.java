/*
 * Shows a contact's profile in a ProfileFragment built from the launching intent's extras. The Up
 * button navigates to the declared parent activity in the same task.
 */
package com.elrevan.whatsappnearby.activities;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;

import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.activities.fragments.ProfileFragment;
import com.elrevan.whatsappnearby.components.AppActionBarActivity;

public class NewContactProfileActivty extends AppActionBarActivity {

	ProfileFragment profileFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_profile);
		// The fragment is added only on first creation. After recreation the fragment manager
		// restores it, and profileFragment stays null.
		if (savedInstanceState == null) {

			profileFragment = new ProfileFragment();
			profileFragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(R.id.container, profileFragment)
					.commit();
		}
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;

		switch (item.getItemId()) {
		case android.R.id.home:

			// Unlike ProfileActivity, Up goes to the declared parent activity rather than just
			// finishing.
			NavUtils.navigateUpFromSameTask(this);
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}

}
