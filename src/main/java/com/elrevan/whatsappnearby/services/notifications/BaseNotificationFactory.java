/*
 * Builds a notification for an incoming contact-request message as a chain of futures. The chain
 * reads the account user, passes it with the request to the contact request service, and loads the
 * thumbnail of the user that call returns. It then scales the picture to the platform's large-icon
 * size and hands everything to the subclass's createNotification. One NotificationData object is
 * shared by all stages and filled in order: request, then user, then large icon. Every stage uses
 * the direct executor, so it runs on the thread that completes the previous future, or on the
 * caller's thread if that future is already done.
 */
package com.elrevan.whatsappnearby.services.notifications;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.google.common.base.Function;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.elrevan.whatsappnearby.components.NotificationResult;
import com.elrevan.whatsappnearby.library.domain.ContactRequest;
import com.elrevan.whatsappnearby.library.domain.Message;
import com.elrevan.whatsappnearby.library.domain.User;
import com.elrevan.whatsappnearby.library.service.ContactRequestService;
import com.elrevan.whatsappnearby.library.service.local.AccountStore;
import com.elrevan.whatsappnearby.library.service.remote.PictureService;
import com.elrevan.whatsappnearby.library.util.JsonUtils;

public abstract class BaseNotificationFactory implements NotificationFactory {
	protected final AccountStore localService;
	protected final ContactRequestService service; 
	protected final PictureService remoteService;

	public BaseNotificationFactory(AccountStore localService, ContactRequestService service, PictureService remoteService) {
		this.localService = localService;
		this.service = service;
		this.remoteService = remoteService;
	}
	
	@Override
	public Message parseMessage(String className, String json) {
		// className is ignored: every message is decoded as a ContactRequest.
		return JsonUtils.fromJson(json, ContactRequest.class);
	}

	@Override
	public ListenableFuture<NotificationResult> buildNotification(final Context context, final Message message) {
		final NotificationData data = new NotificationData();
		// The cast throws ClassCastException at once, before any future exists, if message is not
		// a ContactRequest.
		data.setRequest((ContactRequest)message);
		return Futures.transform(
				Futures.transform(
						Futures.catchingAsync(
								Futures.transformAsync(
										Futures.transformAsync(localService.getUser(), new AsyncFunction<User, User>() {
											@Override
											public ListenableFuture<User> apply(User user) {
												// The User carried to the next stage is the one this
												// call yields, not the account user read above.
												return service.respondToContactRequest(user, (ContactRequest)message);
											}
										}, MoreExecutors.directExecutor()),
										new AsyncFunction<User, Bitmap>() {
											@Override
											public ListenableFuture<Bitmap> apply(User user) {
												// Recording the user first lets the catch stage tell
												// a failed picture load (user set) from an earlier
												// failure (user still null); a null user is stored,
												// then throws on getProfile, and that failure
												// stands.
												data.setUser(user);
												if(user.getProfile().getThumbnailUrl() == null) {
													// With no thumbnail URL the load is skipped and the
													// chain continues with a null picture.
													return Futures.<Bitmap>immediateFuture(null);
												} else {
										    		return remoteService.loadPicture(user.getProfile().getThumbnailUrl());
												}
											}
										}, MoreExecutors.directExecutor()),
								// A failed picture load leaves the notification without a large icon;
								// without a user, the failure stands
								Throwable.class, new AsyncFunction<Throwable, Bitmap>() {
									@Override
									public ListenableFuture<Bitmap> apply(Throwable ex) {
										if (data.getUser() == null) {
											return Futures.immediateFailedFuture(ex);
										}
										return Futures.<Bitmap>immediateFuture(null);
									}
								}, MoreExecutors.directExecutor()),
						// Scale the picture to the notification large icon size
						new Function<Bitmap, Bitmap>() {
							@Override
							public Bitmap apply(Bitmap input) {
						        Bitmap scaledBitmap = null;
						        if(input != null) {
							        Resources res = context.getResources();
							        // getDimension returns a float; the int cast truncates it.
							        int height = (int) res.getDimension(android.R.dimen.notification_large_icon_height);
							        int width = (int) res.getDimension(android.R.dimen.notification_large_icon_width);
							        // Passing false for filter scales without bilinear filtering.
							        scaledBitmap = Bitmap.createScaledBitmap(input, width, height, false);
						        }
						        return scaledBitmap;
							}
						}, MoreExecutors.directExecutor()),
				new Function<Bitmap, NotificationResult>() {
					@Override
					public NotificationResult apply(Bitmap input) {
						data.setLargeIcon(input);
						// Whatever createNotification returns, null included, becomes the value of
						// the returned future.
						return createNotification(context, data);
					}
				}, MoreExecutors.directExecutor());
	}

	protected abstract NotificationResult createNotification(Context context, NotificationData data);

}
