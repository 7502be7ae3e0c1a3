/*
 * Application base that owns a dagger.hilt ApplicationComponentManager, whose supplier builds an
 * AppComponent for this application when the component is first requested. onCreate runs
 * ApplicationBootstrap.start once, before the platform's Application.onCreate.
 */
package app;

import android.app.Application;

import com.dorvodex.android.ng.application.ApplicationBootstrap;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * The application base: holds the singleton component (AppComponent) and runs the bootstrap once
 * the application is created.
 */
public abstract class Hilt_JoraApp extends Application implements GeneratedComponentManagerHolder {
    /**
     * Guards the bootstrap so it runs at most once even if hiltInternalInject is called again.
     */
    private boolean injected = false;

    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return new AppComponent(Hilt_JoraApp.this);
        }
    });

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        // Bootstrapping precedes super.onCreate, so it has finished before any subclass code after
        // its own super.onCreate call runs.
        hiltInternalInject();
        super.onCreate();
    }

    protected void hiltInternalInject() {
        if (!injected) {
            injected = true;
            ApplicationBootstrap.start(this);
        }
    }
}
