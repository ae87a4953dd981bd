/*
 * Mutable holder that BaseNotificationFactory fills across its future chain (request, then user,
 * then large icon) and passes to createNotification; by then the user is set, while the icon may
 * be null.
 */
package com.elrevan.whatsappnearby.services.notifications;

import android.graphics.Bitmap;

import com.elrevan.whatsappnearby.library.domain.ContactRequest;
import com.elrevan.whatsappnearby.library.domain.User;

public class NotificationData {
	private ContactRequest request;
	private User user;
	private Bitmap largeIcon;
	public ContactRequest getRequest() {
		return request;
	}
	public void setRequest(ContactRequest request) {
		this.request = request;
	}
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public Bitmap getLargeIcon() {
		return largeIcon;
	}
	public void setLargeIcon(Bitmap largeIcon) {
		this.largeIcon = largeIcon;
	}
}
