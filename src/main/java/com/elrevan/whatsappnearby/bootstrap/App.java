/*
 * Builds the app-wide RoboGuice injector at process start from the default Robo module and six app
 * modules, then gives RestService the injected RestServerConfig as its static settings.
 */
package com.elrevan.whatsappnearby.bootstrap;

import android.app.Application;

import com.elrevan.whatsappnearby.bootstrap.modules.CoreServiceModule;
import com.elrevan.whatsappnearby.bootstrap.modules.LibraryModule;
import com.elrevan.whatsappnearby.bootstrap.modules.LocalServiceModule;
import com.elrevan.whatsappnearby.bootstrap.modules.ProfileImageModule;
import com.elrevan.whatsappnearby.bootstrap.modules.RestModule;
import com.elrevan.whatsappnearby.bootstrap.modules.ServiceBindingModule;
import com.elrevan.whatsappnearby.library.service.remote.rest.RestServerConfig;
import com.elrevan.whatsappnearby.library.service.remote.rest.protocol.RestService;

import roboguice.RoboGuice;

/**
 * Bootstrap an Android application.  In Android you configure a Application.onCreate method,
 * you should register your module of injectable objects.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        RoboGuice.setBaseApplicationInjector(this, RoboGuice.DEFAULT_STAGE,
                RoboGuice.newDefaultRoboModule(this), new LibraryModule(), new LocalServiceModule(), new RestModule(),
                new CoreServiceModule(), new ServiceBindingModule(), new ProfileImageModule());

        // Has to follow the injector setup, because the config instance comes from the injector
        // built just above.
        RestService.setRestServiceSettings(RoboGuice.getInjector(this.getApplicationContext()).getInstance(RestServerConfig.class));
    }
}
