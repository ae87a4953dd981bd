/*
 * Guice module that maps core-service interfaces to their concrete classes, so an injector built
 * with it constructs the named implementation wherever the interface is requested. None of these
 * bindings sets a scope, so Guice creates a new instance for each injection unless the
 * implementation class declares a scope itself. AppRestConfig fills two roles here, as
 * ConfigSource and AccountProvider, and RestModule binds it to three more interfaces.
 */
package com.elrevan.whatsappnearby.bootstrap.modules;

import com.google.inject.Binder;
import com.elrevan.whatsappnearby.bootstrap.AppRestConfig;
import com.elrevan.whatsappnearby.library.service.MessagingStarter;
import com.elrevan.whatsappnearby.library.service.NotificationSender;
import com.elrevan.whatsappnearby.library.service.config.internal.ConfigServiceImpl;
import com.elrevan.whatsappnearby.library.service.config.internal.ConfigSource;
import com.elrevan.whatsappnearby.library.service.impl.MessagingStarterImpl;
import com.elrevan.whatsappnearby.library.service.local.SmsSender;
import com.elrevan.whatsappnearby.library.service.messaging.GcmRegistration;
import com.elrevan.whatsappnearby.library.service.messaging.gcm.AccountProvider;
import com.elrevan.whatsappnearby.library.service.messaging.gcm.GcmRegistrationImpl;
import com.elrevan.whatsappnearby.settings.NotificationSettings;
import com.elrevan.whatsappnearby.settings.PrefsNotificationSettings;
import com.elrevan.whatsappnearby.services.notifications.NotificationFactoryList;

  public class CoreServiceModule implements com.google.inject.Module {

    @Override
    public void configure(Binder binder) {
        binder.bind(ConfigSource.class).to(AppRestConfig.class);
        binder.bind(com.elrevan.whatsappnearby.library.service.config.ConfigService.class).to(ConfigServiceImpl.class);
        binder.bind(MessagingStarter.class).to(MessagingStarterImpl.class);
		// ServiceList's constructor needs AccountStore, ContactRequestService, PictureService and
		// NotificationSettings, so all four must be bound in the same injector.
		// NotificationSettings is bound just below; the other three come from LocalServiceModule,
		// ServiceBindingModule and RestModule.
		binder.bind(NotificationFactoryList.class).to(ServiceList.class);
        binder.bind(NotificationSender.class).to(SmsSender.class);
        binder.bind(NotificationSettings.class).to(PrefsNotificationSettings.class);
        binder.bind(GcmRegistration.class).to(GcmRegistrationImpl.class);
        binder.bind(AccountProvider.class).to(AppRestConfig.class);
    }
}
