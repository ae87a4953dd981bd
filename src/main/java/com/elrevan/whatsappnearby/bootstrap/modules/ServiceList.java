/*
 * Builds the notification factory list by extending ArrayList and filling it in its injected
 * constructor. Guice supplies the four dependencies, and the constructor passes them on to the two
 * factories. The order of the add calls sets the order in which consumers iterate the factories.
 */
package com.elrevan.whatsappnearby.bootstrap.modules;

import com.google.inject.Inject;
import com.elrevan.whatsappnearby.library.service.ContactRequestService;
import com.elrevan.whatsappnearby.library.service.local.AccountStore;
import com.elrevan.whatsappnearby.library.service.remote.PictureService;
import com.elrevan.whatsappnearby.settings.NotificationSettings;
import com.elrevan.whatsappnearby.services.notifications.ContactRequestNotificationFactory;
import com.elrevan.whatsappnearby.services.notifications.ContactResponseNotificationFactory;
import com.elrevan.whatsappnearby.services.notifications.NotificationFactory;
import com.elrevan.whatsappnearby.services.notifications.NotificationFactoryList;

import java.util.ArrayList;

/**
 * Because ServiceList is itself the list, callers see exactly the two factories added by the
 * constructor unless they change the list later.
 */
public class ServiceList extends ArrayList<NotificationFactory> implements NotificationFactoryList {

    @Inject
    public ServiceList(
            AccountStore profileDb,
            ContactRequestService contactRequestService,
            PictureService pictureService,
            NotificationSettings notificationSettings) {

        // The request factory comes first and is the only one that receives NotificationSettings;
        // the response factory gets the other three dependencies.
        add(new ContactRequestNotificationFactory(profileDb, contactRequestService, pictureService, notificationSettings));
        add(new ContactResponseNotificationFactory(profileDb, contactRequestService, pictureService));
    }
}
