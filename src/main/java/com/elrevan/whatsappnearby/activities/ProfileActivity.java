/*
 * Shows a profile in a ProfileFragment that receives the launching intent's extras, and closes
 * itself when Up is pressed.
 */
package com.elrevan.whatsappnearby.activities;

import android.os.Bundle;
import android.view.MenuItem;

import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.activities.fragments.ProfileFragment;
import com.elrevan.whatsappnearby.components.AppActionBarActivity;

public class ProfileActivity extends AppActionBarActivity {

	ProfileFragment profileFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_profile);
		// Adding only when savedInstanceState is null avoids stacking a second fragment on the
		// restored one. profileFragment is null after recreation.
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

			// Up just finishes, which returns to whatever activity lies beneath in the back stack
			// rather than to a declared parent.
			finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}

}
