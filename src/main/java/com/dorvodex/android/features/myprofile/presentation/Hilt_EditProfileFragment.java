/*
 * Base class for EditProfileFragment that sets up Hilt injection. On attach it wraps the host
 * context, creates the fragment's component manager lazily, and injects the concrete fragment once
 * through the generated injector. getContext and onGetLayoutInflater return wrapped contexts, and
 * the default ViewModel factory is routed through DefaultViewModelFactories. inject depends on
 * componentManager having produced a generated component that is castable to the injector type.
 */
package com.dorvodex.android.features.myprofile.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import hiltinternal.GeneratedComponentManagerHolder;
import hiltinternal.Preconditions;
import hiltinternal.UnsafeCasts;
import hiltlifecycle.DefaultViewModelFactories;

public abstract class Hilt_EditProfileFragment extends Fragment implements GeneratedComponentManagerHolder {

    /**
     * Declared volatile so the double-checked locking in componentManager reads a fully published
     * instance.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private ContextWrapper contextWrapper;
    /**
     * Stops a second attach, through either onAttach overload, from injecting again.
     */
    private boolean injected = false;

    Hilt_EditProfileFragment() {}

    // Returns the Hilt context wrapper, or null when the fragment has no context yet.
    @Override
    public Context getContext() {
        // Returns null only when there is neither a host context nor an earlier wrapper. Once a
        // wrapper exists, it keeps being returned.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    private void initContextWrapper() {
        if (contextWrapper == null) {
            // Built once and then reused. It wraps whatever super.getContext() returns at the
            // moment of the first call.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = contextWrapper;
        // The check passes on the first attach, when no wrapper exists yet. It also passes when
        // the wrapper's activity is the same activity being attached. Any other case fails the
        // state check.
        Preconditions.checkState(
                wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained."
        );
        initContextWrapper();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call builds a new wrapper around the inflater that the superclass returns.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // Lazily creates the component manager with double-checked locking.
    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Overridable by subclasses. componentManager calls it at most once per instance.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so if injectFragment fails, no later attach
            // retries it.
            injected = true;
            // Assumes the generated component implements EditProfileFragment_GeneratedInjector.
            // Otherwise the cast throws a ClassCastException.
            EditProfileFragment_GeneratedInjector injector = ((EditProfileFragment_GeneratedInjector) generatedComponent());
            EditProfileFragment fragment = (EditProfileFragment) UnsafeCasts.unsafeCast(this);
            injector.injectFragment(fragment);
        }
    }
}
