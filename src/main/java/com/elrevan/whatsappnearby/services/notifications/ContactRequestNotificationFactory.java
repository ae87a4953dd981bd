/*
 * Turns a contact-request message into a notification that opens ContactRequestsActivity with the
 * request attached. It reuses the base class's asynchronous chain and supplies only the type check
 * and the final notification. When NotificationSettings has notifications disabled,
 * createNotification returns null, so the built future completes with null.
 */
package com.elrevan.whatsappnearby.services.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.google.inject.Inject;
import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.activities.ContactRequestsActivity;
import com.elrevan.whatsappnearby.components.NotificationResult;
import com.elrevan.whatsappnearby.library.domain.ContactRequest;
import com.elrevan.whatsappnearby.library.service.ContactRequestService;
import com.elrevan.whatsappnearby.library.service.local.AccountStore;
import com.elrevan.whatsappnearby.library.service.remote.PictureService;
import com.elrevan.whatsappnearby.settings.NotificationSettings;

public class ContactRequestNotificationFactory extends BaseNotificationFactory {
	private final NotificationSettings settings;
	@Inject
	public ContactRequestNotificationFactory(AccountStore localService,
			ContactRequestService service, PictureService remoteService, NotificationSettings settings) {
		super(localService, service, remoteService);
		this.settings = settings;
	}

	@Override
	public boolean supportsType(String className) {
        // Exact, case-sensitive match; a null className throws NullPointerException.
        return className.equals("ContactRequest");
	}
	
	private PendingIntent createContentIntent(Context context, final ContactRequest request) {
    	Intent resultIntent = new Intent(context, ContactRequestsActivity.class);
    	resultIntent.putExtra("NEW_REQUEST", request);
    	TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
    	// Adds the activity's declared parent activities beneath it, so Back goes through them.
    	stackBuilder.addParentStack(ContactRequestsActivity.class);
    	stackBuilder.addNextIntent(resultIntent);
    	// The request code is the notification's id, so each notification keeps its own extras.
    	return stackBuilder.getPendingIntent(request.getId().hashCode(), 0);
	}

	@Override
	protected NotificationResult createNotification(final Context context,
			final NotificationData data) {
    	// Checked only at this last step: the user lookup, the service call and the picture load
    	// have already run, and returning null makes the built future complete with null.
    	if(!this.settings.isNotifyEnabled()) {
    		return null;
    	}		
        ContactRequest request = data.getRequest();
        PendingIntent contentIntent = createContentIntent(context, request);
        String msgTitle = context.getResources().getString(R.string.notification_contact_request_title);
        // The user is always set here, because the base chain fails rather than calling this
        // without one; the text is the user's name followed by the legend string.
        String msgSubText = data.getUser().getProfile().getName() + " " + context.getResources().getString(R.string.notification_contact_request_leyend);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentTitle(msgTitle)
                .setContentText(msgSubText)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        if(data.getLargeIcon() != null) {
        	builder.setLargeIcon(data.getLargeIcon());
        }
        builder.setSmallIcon(R.drawable.ic_launcher);
        // The notification id equals the pending intent's request code; requests whose ids are
        // equal, or whose hashCodes collide, get the same number.
        return new NotificationResult(request.getId().hashCode(), builder.build());
	}

}
