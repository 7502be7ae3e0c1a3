/*
 * Base class for SearchActivity that performs its Hilt injection. A listener added at construction
 * calls inject once a context is available, and the flag set before the call keeps injection to a
 * single run.
 */
package com.dorvodex.android.features.searchresults.presentation;

import searchinjection.SearchActivityInjector;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.dorvodex.android.presentation.activities.BaseActivity;

public abstract class Hilt_SearchActivity extends BaseActivity {
    private boolean injected = false;

    @Override
    protected void inject() {
        // The generated component is reached by casting this to GeneratedComponentManagerHolder,
        // which throws ClassCastException unless a superclass implements it.
        if (!this.injected) {
            this.injected = true;
            ((SearchActivityInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSearchActivity((SearchActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    Hilt_SearchActivity() {
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_SearchActivity.this.inject();
            }
        });
    }
}
