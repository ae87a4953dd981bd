/*
 * Contract for turning a pushed message into a notification: supportsType matches a message class
 * name, parseMessage decodes its JSON, and buildNotification produces the NotificationResult
 * asynchronously.
 */
package com.elrevan.whatsappnearby.services.notifications;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;
import com.elrevan.whatsappnearby.components.NotificationResult;
import com.elrevan.whatsappnearby.library.domain.Message;

public interface NotificationFactory {
	boolean supportsType(String className);
	Message parseMessage(String className, String json);
	ListenableFuture<NotificationResult> buildNotification(Context context, Message message);
}
