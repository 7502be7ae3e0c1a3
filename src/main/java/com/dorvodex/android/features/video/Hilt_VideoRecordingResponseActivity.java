package com.dorvodex.android.features.video;

import videoinjection.VideoRecordingResponseActivityInjector;

import Sh.g_2;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class Hilt_VideoRecordingResponseActivity extends AppCompatActivity implements Uh.c_2 {
    private volatile Sh.a_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    private g_2 lifecycleHelper;

    protected void inject() {
        // This guard stops a second injection when the context callback repeats.
        if (!this.injected) {
            this.injected = true;
            ((VideoRecordingResponseActivityInjector) c()).injectVideoRecordingResponseActivity((VideoRecordingResponseActivity) Uh.e_2.a(this));
        }
    }

    Hilt_VideoRecordingResponseActivity() {
        // The listener is added during construction, so it is registered before any context is
        // available.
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
        // The helper exists only if the application implements Uh.b_2. In every other case it
        // stays null, and onDestroy does nothing with it.
        if (getApplication() instanceof Uh.b_2) {
            this.lifecycleHelper = x().b();
            if (this.lifecycleHelper.b()) {
                this.lifecycleHelper.c(k());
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
        // A local copy ensures the null check and the a() call see the same helper.
        g_2 activityLifecycleHelper = this.lifecycleHelper;
        if (activityLifecycleHelper != null) {
            activityLifecycleHelper.a();
        }
    }

    @Override
    public final Sh.a_2 x() {
        // The volatile field plus the lock give lazy, single creation of the manager, even across
        // threads.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected Sh.a_2 createComponentManager() {
        return new Sh.a_2(this);
    }

    @Override
    public final Object c() {
        return x().c();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Rh.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
