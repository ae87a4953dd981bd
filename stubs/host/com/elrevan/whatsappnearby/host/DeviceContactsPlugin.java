// Part of the contacts stand-in: registers DeviceContactsProvider for every test and run, as the
// device's contacts app would be there.
package com.elrevan.whatsappnearby.host;

import android.provider.ContactsContract;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowContentResolver;

public class DeviceContactsPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        // A new provider each time, so no contacts carry over between tests.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new DeviceContactsProvider());
    }
}
