/*
 * Supplies REST connection, messaging account and cache settings by reading string and integer
 * resources through the application context, so one class serves all five configuration
 * interfaces. Each getter reads its resource on every call and keeps no copy.
 */
package com.elrevan.whatsappnearby.bootstrap;

import android.content.Context;

import com.google.inject.Inject;
import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.library.service.config.internal.ConfigSource;
import com.elrevan.whatsappnearby.library.service.messaging.gcm.AccountProvider;
import com.elrevan.whatsappnearby.library.service.remote.rest.CacheConfig;
import com.elrevan.whatsappnearby.library.service.remote.rest.CacheDurationProvider;
import com.elrevan.whatsappnearby.library.service.remote.rest.RestServerConfig;

public class AppRestConfig implements AccountProvider, CacheDurationProvider, RestServerConfig, CacheConfig, ConfigSource
{
	private final Context appContext;
	
	@Inject
	public AppRestConfig(Context appContext) {
		this.appContext = appContext;
	}

	@Override
	public String getHost()
	{
		// The REST base address comes from the app_remote_rest_base_url string resource.
		return appContext.getResources().getString(R.string.app_remote_rest_base_url);
	}

	@Override
	public int getConnectTimeout()
	{
		return appContext.getResources().getInteger(R.integer.app_remote_rest_connect_timeout);
	}

	@Override
	public int getReadTimeout()
	{
		return appContext.getResources().getInteger(R.integer.app_remote_rest_read_timeout);
	}

	@Override
	public int getMaxRetries()
	{
		return appContext.getResources().getInteger(R.integer.app_remote_rest_max_retries);
	}

	@Override
	public int getApiLevel()
	{
		return appContext.getResources().getInteger(R.integer.app_remote_rest_api_level);
	}

    @Override
    public String getAccountName()
    {
        // The account name is the gcm_sender_Id string resource.
        return appContext.getResources().getString(R.string.gcm_sender_Id);
    }

	@Override
	public int getCacheDuration()
	{
		// The cache duration uses the image expiration resource, while getExpiryDuration uses the
		// contact info expiration resource.
		return appContext.getResources().getInteger(R.integer.app_remote_image_expiration);
	}

	@Override
	public int getExpiryDuration() {
		return appContext.getResources().getInteger(R.integer.app_remote_contact_info_expiration);
	}
}
