/*
 * Base for the alerts fragment that wires it into a Hilt graph. When the fragment is attached, it
 * builds one context wrapper tied to the fragment and injects the fragment once, using the
 * generated component from a lazily created FragmentComponentManager. That wrapper is what
 * getContext returns, and cloned layout inflaters use a wrapper of their own. The view-model
 * factory goes through Hilt's defaults.
 */
package com.dorvodex.android.features.savedalerts.presentation;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dorvodex.android.features.common.presentation.BaseNavigationFragment;

import alertsinjection.AlertsFragmentInjector;

public abstract class Hilt_AlertsFragment extends BaseNavigationFragment implements GeneratedComponentManagerHolder {
    /**
     * Created once in ensureComponentContext and kept afterwards; onAttach compares its activity
     * with any new host activity.
     */
    private ContextWrapper componentContext;
    /**
     * Holds the get-context-fix flag read when the wrapper is built; while it is false, getContext
     * returns null once the base context is gone.
     */
    private boolean contextChecked;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Guards inject so the injection runs once, although both onAttach overloads call it.
     */
    private boolean injected = false;

    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((AlertsFragmentInjector) generatedComponent()).injectAlertsFragment((AlertsFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    private void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Before any attach both fields are unset, so this returns null rather than building a
        // wrapper over a null base context.
        if (super.getContext() == null && !this.contextChecked) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned onto the component's context wrapper, so inflated views use that context
        // instead of the superclass one.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking on the volatile field: the manager is created once under
        // componentManagerLock, and later calls skip the lock.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Throws IllegalStateException if the fragment was attached before to a different
        // activity, since the cached wrapper would still point at the old one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }
}
