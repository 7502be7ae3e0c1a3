/*
 * Base for the video-recording-response activity that ties it into Hilt. A context-available
 * listener added in the constructor injects the activity through the component from a lazily built
 * ActivityComponentManager, and a flag makes that happen once. After super.onCreate, the manager's
 * SavedStateHandleHolder is fetched and, if invalid, given the default view-model creation extras.
 * onDestroy clears it. getDefaultViewModelProviderFactory puts Hilt's activity factory over the
 * superclass one.
 */
package com.dorvodex.android.features.video;

import videoinjection.VideoRecordingResponseActivityInjector;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_VideoRecordingResponseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Flipped to true before injecting, so repeated context-available callbacks or direct calls
     * leave the already injected fields alone.
     */
    private boolean injected = false;
    private SavedStateHandleHolder lifecycleHelper;

    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((VideoRecordingResponseActivityInjector) generatedComponent()).injectVideoRecordingResponseActivity((VideoRecordingResponseActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    Hilt_VideoRecordingResponseActivity() {
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_VideoRecordingResponseActivity.this.inject();
            }
        });
    }

    private void initLifecycleHelper() {
        // The helper exists only if the application implements GeneratedComponentManager. In every other case it
        // stays null, and onDestroy does nothing with it.
        if (getApplication() instanceof GeneratedComponentManager) {
            this.lifecycleHelper = componentManager().getSavedStateHandleHolder();
            // A holder that is not invalid is left as is; only an invalid one receives this
            // activity's default creation extras.
            if (this.lifecycleHelper.isInvalid()) {
                this.lifecycleHelper.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder comes from the same componentManager() instance that generatedComponent uses
        // for injection.
        initLifecycleHelper();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A local copy ensures the null check and the clear() call see the same helper.
        SavedStateHandleHolder activityLifecycleHelper = this.lifecycleHelper;
        if (activityLifecycleHelper != null) {
            activityLifecycleHelper.clear();
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // volatile plus the re-check inside the lock means only one manager is created even if
        // threads race here.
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
     * Overridable hook; componentManager calls it at most once per instance and caches the result.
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
        // The superclass factory is passed to Hilt's helper as the delegate it wraps.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
