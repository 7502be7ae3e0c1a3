/*
 * Base fragment that sets up Hilt dependency injection for the profile create/edit screen. On
 * attach it wraps the host context in a component-aware wrapper and injects the fragment's members
 * once, through the component from the lazily built FragmentComponentManager. getContext and
 * onGetLayoutInflater hand out wrappers tied to this fragment, so inflated views and context
 * lookups reach its component. The same component backs the default ViewModel factory.
 */
package com.dorvodex.android.features.myprofile.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CreateEditProfileFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Set before injecting so a repeated attach never injects members twice.
     */
    private boolean injected = false;

    /**
     * Volatile so the double-checked locking in componentManager publishes a fully built manager
     * to other threads.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private ContextWrapper componentContext;

    Hilt_CreateEditProfileFragment() {}

    // Members are injected only once, on the first attach.
    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((CreateEditProfileFragment_GeneratedInjector) generatedComponent())
                        .injectCreateEditProfileFragment(UnsafeCasts.<CreateEditProfileFragment>unsafeCast(this));
        }
    }

    private void createContextWrapper() {
        // Built once; every later attach or getContext call reuses this wrapper.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapperContext = this.componentContext;
        // A wrapper left from an earlier attach still points at the old activity, so a reattach to
        // a different activity fails here instead of injecting stale context.
        Preconditions.checkState(
                wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        createContextWrapper();
        injectIfNeeded();
    }

    @Override
    public Context getContext() {
        // Before the first attach there is nothing to wrap, so null is returned as the base
        // Fragment would; after detach the old wrapper is still returned.
        if (super.getContext() == null && componentContext == null) {
            return null;
        }
        createContextWrapper();
        return componentContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads may run for one attach; the null check and injected flag make
        // the second run a no-op.
        createContextWrapper();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater see a context that can find this fragment's
        // component.
        return LayoutInflater.from(
                FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory is tried for injectable ViewModels, with the default factory as fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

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
     * Overridable so a subclass can supply a different manager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }
}
