package com.elrevan.whatsappnearby.activities;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.view.View;

import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.activities.dialogs.TipsForNewDialog;
import com.elrevan.whatsappnearby.activities.dialogs.TipsForNewDialogListener;
import com.elrevan.whatsappnearby.activities.launcher.ActivityNavigator;
import com.elrevan.whatsappnearby.components.AppActionBarActivity;

/**
 * Settings screen: settings fragment, profile, tips dialog, store page and Facebook page.
 */
public class SettingsActivity extends AppActionBarActivity implements TipsForNewDialogListener {

	private TipsForNewDialog tipsDialog;
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // On restore the existing fragment is re-added by the fragment manager, so it is only
        // added on a fresh create.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new SettingsActivity$PlaceholderFragment()).commit();
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
	    	case android.R.id.home:
	            // Up navigation returns to the parent activity within the same task.
	            NavUtils.navigateUpFromSameTask(this);
	            return true;
            default:
                    return super.onOptionsItemSelected(item);
        }
    }
    
    public void onClickOpenProfile(final View view) {
    	ActivityNavigator.startMyProfile(this, false);
    }
    
    public void onClickOpenHowItWorks(final View view) {
    	// Each click creates a new dialog. The field keeps the latest; onExitRequested dismisses
    	// the dialog that asks.
    	tipsDialog = new TipsForNewDialog();
    	tipsDialog.show(getSupportFragmentManager(), null);
    }
    
    public void onClickOpenRat(final View view) {
    	ActivityNavigator.openPlayStore(this);
    }
    
    public void onClickOpenFace(final View view) {
    	ActivityNavigator.openFacebookPage(this);
    }

	@Override
	public void onExitRequested(TipsForNewDialog tipsForNewDialog) {
		tipsForNewDialog.dismiss();
		
	}
    
}
