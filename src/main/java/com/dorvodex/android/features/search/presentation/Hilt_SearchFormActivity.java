/*
 * Base class that injects the search form activity from the Hilt component it gets through
 * GeneratedComponentManagerHolder. The constructor registers a context-available listener that
 * calls inject, and the injected flag makes later calls no-ops.
 */
package com.dorvodex.android.features.search.presentation;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.dorvodex.android.presentation.activities.BaseActivity;

import searchforminjection.SearchFormActivityInjector;

public abstract class Hilt_SearchFormActivity extends BaseActivity {
    private boolean injected = false;

    @Override
    protected void inject() {
        // Relies on the class hierarchy implementing GeneratedComponentManagerHolder; if it does
        // not, the cast throws ClassCastException on the first injection.
        if (!this.injected) {
            this.injected = true;
            ((SearchFormActivityInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSearchFormActivity((SearchFormActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    Hilt_SearchFormActivity() {
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_SearchFormActivity.this.inject();
            }
        });
    }
}
