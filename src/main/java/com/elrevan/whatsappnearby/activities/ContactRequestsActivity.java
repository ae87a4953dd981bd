/*
 * Hosts the pending contact requests screen and a menu switch for request notifications. On first
 * creation it passes the request from the NEW_REQUEST extra to a new
 * ContactRequestsPlaceholderFragment. The menu shows one of two items, alert or mute, chosen by
 * the stored NotificationSettings flag. Tapping the visible item flips the flag, swaps the two
 * items and shows a toast.
 */
package com.elrevan.whatsappnearby.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.components.AppActionBarActivity;
import com.elrevan.whatsappnearby.library.domain.ContactRequest;
import com.elrevan.whatsappnearby.settings.NotificationSettings;

import javax.inject.Inject;

public class ContactRequestsActivity extends AppActionBarActivity {

    @Inject
    private NotificationSettings notificationsPrefs;

    private MenuItem alertItem;
    private MenuItem muteItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_requests);
        Intent startingIntent = getIntent();
        // getSerializableExtra returns null when the intent carries no NEW_REQUEST extra, and that
        // null is then passed to the fragment.
        ContactRequest newRequest = (ContactRequest) startingIntent.getSerializableExtra("NEW_REQUEST");

        // Skipped on recreation, because the fragment manager restores the fragment that was
        // already added.
        if (savedInstanceState == null) {
            ContactRequestsPlaceholderFragment placeholderFragment = new ContactRequestsPlaceholderFragment(newRequest);
            getSupportFragmentManager().beginTransaction().add(R.id.container, placeholderFragment).commit();
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.contact_requests, menu);
        // The items are kept because updateMenuVisibility reads them, so that method can only run
        // after this one has set them.
        this.alertItem = menu.findItem(R.id.contact_request_action_alert);
        this.muteItem = menu.findItem(R.id.contact_request_action_mute);
        updateMenuVisibility(this.notificationsPrefs.isNotifyEnabled());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                break;
            // The alert item is visible while notifications are on, so tapping it turns them off;
            // the mute item does the reverse.
            case R.id.contact_request_action_alert:
                setNotificationsEnabled(false);
                break;
            case R.id.contact_request_action_mute:
                setNotificationsEnabled(true);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Stores the new value first, then swaps the menu items and confirms the change with a toast.
     * For example, false hides alert, shows mute and shows notificationsOff.
     */
    protected void setNotificationsEnabled(Boolean newSettingValue) {
        this.notificationsPrefs.setNotifyEnabled(newSettingValue);
        updateMenuVisibility(newSettingValue);
        showNotificationToast(newSettingValue);
    }

    private void showNotificationToast(Boolean newSettingValue) {
        if (newSettingValue) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.notificationsOn), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.notificationsOff), Toast.LENGTH_SHORT).show();
        }
    }

    protected void updateMenuVisibility(Boolean newSettingValue) {
        if (newSettingValue) {
            this.alertItem.setVisible(true);
            this.muteItem.setVisible(false);
        } else {
            this.alertItem.setVisible(false);
            this.muteItem.setVisible(true);
        }
    }
}
