/*
 * Turns a contact-response message into a notification, but only when the request is confirmed.
 * The notification opens NewContactProfileActivty with the request and a ProfileIntentData built
 * from the user that the base chain resolved. It reuses BaseNotificationFactory's chain and adds
 * only the type check, the intent and the notification. Unlike the request factory, nothing here
 * reads notification settings.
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
import com.elrevan.whatsappnearby.activities.NewContactProfileActivty;
import com.elrevan.whatsappnearby.activities.launcher.ProfileIntentData;
import com.elrevan.whatsappnearby.components.NotificationResult;
import com.elrevan.whatsappnearby.library.domain.ContactRequest;
import com.elrevan.whatsappnearby.library.domain.UserLiteFacebookData;
import com.elrevan.whatsappnearby.library.service.ContactRequestService;
import com.elrevan.whatsappnearby.library.service.local.AccountStore;
import com.elrevan.whatsappnearby.library.service.remote.PictureService;

public class ContactResponseNotificationFactory extends BaseNotificationFactory {
	@Inject
	public ContactResponseNotificationFactory(AccountStore localService,
			ContactRequestService service, PictureService remoteService) {
		super(localService, service, remoteService);
	}

	@Override
	public boolean supportsType(String className) {
        // Exact, case-sensitive match against the message class name.
        return className.equals("ContactResponse");
	}
	
	private PendingIntent createContentIntent(Context context, ContactRequest request, NotificationData data) {
    	Intent resultIntent = new Intent(context, NewContactProfileActivty.class);
    	// The raw request travels with the intent too, under its own key.
    	resultIntent.putExtra("WhatsAppNearbyNewContact", request);
    	// Stays null when the user has no Facebook data; otherwise only the id, first name and
    	// last name are copied into the lite object.
    	UserLiteFacebookData facebookData = null;
    	if (data.getUser().getFacebookData() != null) {
    		facebookData = new UserLiteFacebookData();
    		facebookData.setFacebookId(data.getUser().getFacebookData().getFacebookId());
    		facebookData.setFirstName(data.getUser().getFacebookData().getFirstName());
    		facebookData.setLastName(data.getUser().getFacebookData().getLastName());
    	}

    	// Every profile getter is dereferenced, so a user without a profile, sex or phone throws
    	// NullPointerException here; sex and phone are passed as strings.
    	resultIntent.putExtra("profileintentdata", new ProfileIntentData(data.getUser().getId(), data.getUser().getProfile().getName(), data.getUser().getProfile().getImageUrl(), data.getUser().getProfile().getStatus(), data.getUser().getProfile().getSex().toString(), data.getUser().getPhone().toString(), data.getUser().getProfile().getInstagram(), facebookData));
    	TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
    	// Puts NewContactProfileActivty's declared parent activities beneath it in the back stack.
    	stackBuilder.addParentStack(NewContactProfileActivty.class);
    	stackBuilder.addNextIntent(resultIntent);
    	// The request code is the notification's id, so each notification keeps its own extras.
    	return stackBuilder.getPendingIntent(request.getId().hashCode(), 0);
	}

	@Override
	protected NotificationResult createNotification(final Context context,
			final NotificationData data) {
        ContactRequest request = data.getRequest();
        // An unconfirmed response yields null, so the future completes with null even though the
        // service call and the picture load already ran.
        if(!request.isConfirmed()) {
        	return null;
        }
        PendingIntent contentIntent = createContentIntent(context, request, data);
        String msgTitle = context.getResources().getString(R.string.notification_contact_confirmation_title);
        // Here the legend comes before the user's name, the reverse of the request notification's
        // order.
        String msgSubText = context.getResources().getString(R.string.notification_contact_confirmation_leyend) + " " + data.getUser().getProfile().getName();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentTitle(msgTitle)
                .setContentText(msgSubText)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        // The large icon is set only when the thumbnail loaded and was scaled.
        if(data.getLargeIcon() != null) {
        	builder.setLargeIcon(data.getLargeIcon());
        }
        builder.setSmallIcon(R.drawable.ic_launcher);
        // Same number as the pending intent's request code, so equal or hash-colliding ids share
        // it.
        return new NotificationResult(request.getId().hashCode(), builder.build());
	}

}
