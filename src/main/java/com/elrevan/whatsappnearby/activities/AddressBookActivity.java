/*
 * Hosts the address-book contacts list: on first creation it adds an AddressBookContactsFragment
 * to the container, shows the up arrow in the action bar and inflates the address_book menu. The
 * home item navigates up, and every other item goes to the superclass.
 */
package com.elrevan.whatsappnearby.activities;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.components.AppActionBarActivity;

public class AddressBookActivity extends AppActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_book);
		// A recreated activity gets its fragment back from the fragment manager, so adding it only
		// when there is no saved state avoids a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, new AddressBookContactsFragment()).commit();
		}
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.address_book, menu);
		return true;
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
