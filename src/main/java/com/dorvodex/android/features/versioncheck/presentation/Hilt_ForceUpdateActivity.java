/*
 * Base for the force-update activity that connects it to Hilt. Construction registers a
 * context-available listener that injects the activity once, through the generated component
 * supplied by a lazily created ActivityComponentManager. onCreate then fetches that manager's
 * SavedStateHandleHolder and gives it the default view-model creation extras when it reports
 * invalid. onDestroy clears the holder. The view-model factory is wrapped with Hilt's activity
 * defaults.
 */
package com.dorvodex.android.features.versioncheck.presentation;

import forceupdateinjection.ForceUpdateActivityInjector;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ForceUpdateActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set before the injection call, so a second context-available callback or a direct inject
     * call does nothing.
     */
    private boolean injected = false;
    private SavedStateHandleHolder lifecycleHelper;

    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((ForceUpdateActivityInjector) generatedComponent()).injectForceUpdateActivity((ForceUpdateActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    Hilt_ForceUpdateActivity() {
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_ForceUpdateActivity.this.inject();
            }
        });
    }

    private void initLifecycleHelper() {
        // The helper is set up only when the application implements GeneratedComponentManager.
        // Otherwise it stays null and onDestroy skips it.
        if (getApplication() instanceof GeneratedComponentManager) {
            this.lifecycleHelper = componentManager().getSavedStateHandleHolder();
            // Extras are supplied only when the holder reports invalid, so a valid holder is left
            // unchanged.
            if (this.lifecycleHelper.isInvalid()) {
                this.lifecycleHelper.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLifecycleHelper();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Read once into a local so the null check and clear act on the same reference.
        SavedStateHandleHolder activityLifecycleHelper = this.lifecycleHelper;
        if (activityLifecycleHelper != null) {
            activityLifecycleHelper.clear();
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the volatile read skips the lock once set, and the re-check
        // inside it ensures only one manager is created.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Protected so a subclass can supply a different manager; componentManager calls it at most
     * once per activity.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The factory the superclass would return is passed in as the delegate that Hilt's factory
        // wraps.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
