package com.dorvodex.android.features.splash.presentation;

import routerinjection.RouterActivityInjector;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.dorvodex.android.presentation.activities.BaseActivity;

public abstract class Hilt_RouterActivity extends BaseActivity {
    private boolean injected = false;

    @Override
    protected void inject() {
        // The flag keeps injection to a single run if the context-available callback fires again.
        if (!this.injected) {
            this.injected = true;
            ((RouterActivityInjector) ((Uh.c_2) Uh.e_2.a(this)).c()).injectRouterActivity((RouterActivity) Uh.e_2.a(this));
        }
    }

    Hilt_RouterActivity() {
        // Registering in the constructor puts the listener in place before any context becomes
        // available.
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_RouterActivity.this.inject();
            }
        });
    }
}
