/*
 * Base class that injects RouterActivity through its Hilt component. Construction adds an
 * OnContextAvailableListener that calls inject. inject checks and sets the injected flag first, so
 * the injector runs only once per instance.
 */
package com.dorvodex.android.features.splash.presentation;

import routerinjection.RouterActivityInjector;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.dorvodex.android.presentation.activities.BaseActivity;

public abstract class Hilt_RouterActivity extends BaseActivity {
    private boolean injected = false;

    @Override
    protected void inject() {
        // This class does not implement GeneratedComponentManagerHolder itself, so the cast
        // depends on a superclass providing generatedComponent and otherwise throws
        // ClassCastException.
        if (!this.injected) {
            this.injected = true;
            ((RouterActivityInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectRouterActivity((RouterActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    Hilt_RouterActivity() {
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
