package com.dorvodex.android.features.versioncheck.presentation;

import forceupdateinjection.ForceUpdateActivityInjector;

import Sh.g_2;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_ForceUpdateActivity extends AppCompatActivity implements Uh.c_2 {
    private volatile Sh.a_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    private g_2 lifecycleHelper;

    protected void inject() {
        // The flag keeps injection to one run if the context callback fires more than once.
        if (!this.injected) {
            this.injected = true;
            ((ForceUpdateActivityInjector) c()).injectForceUpdateActivity((ForceUpdateActivity) Uh.e_2.a(this));
        }
    }

    Hilt_ForceUpdateActivity() {
        // Registering in the constructor ensures the listener exists before the first context
        // arrives.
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
        // The helper is set up only when the application implements Uh.b_2. Otherwise it stays
        // null and onDestroy skips it.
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
        // Reading into a local makes the null check and the call use the same value.
        g_2 activityLifecycleHelper = this.lifecycleHelper;
        if (activityLifecycleHelper != null) {
            activityLifecycleHelper.a();
        }
    }

    @Override
    public final Sh.a_2 x() {
        // Double-checked locking on the volatile field creates the manager at most once per
        // activity.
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
