/*
 * Hooks the rating dialog into Hilt's fragment component. On attach it wraps the host context in a
 * ContextWrapper that carries the component, then injects the dialog once through
 * AppRateDialog_GeneratedInjector. The component manager is built lazily and used by both
 * generatedComponent and inject, so injection needs an attached context. getContext,
 * onGetLayoutInflater and the view model factory all expose that component to the dialog.
 */
package com.dorvodex.android.features.appreview.presentation;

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

import com.dorvodex.android.features.common.presentation.BindingDialogFragment;

/**
 * Hilt's base of {@link AppRateDialog}: gives the fragment the app component's context, view model
 * factory and injection.
 */
public abstract class Hilt_AppRateDialog<VB extends BindingDialogFragment.Binding> extends BindingDialogFragment<VB> implements GeneratedComponentManagerHolder {
    /**
     * Built on the first attach and kept afterwards; getContext hands out this wrapper instead of
     * the host's own context.
     */
    private ContextWrapper componentContext;
    /**
     * True when the context fix flag is disabled, which lets getContext keep returning the old
     * wrapper after the host context is gone.
     */
    private boolean contextChecked;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Makes inject a no-op after the first call, so a second onAttach does not inject the members
     * again.
     */
    private boolean injected = false;

    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((AppRateDialog_GeneratedInjector) generatedComponent()).injectAppRateDialog((Hilt_AppRateDialog<?>) UnsafeCasts.unsafeCast(this));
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
        // Before the first attach there is no host context, so null is returned rather than a
        // wrapper around nothing.
        if (super.getContext() == null && !this.contextChecked) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater into the wrapper lets views inflated for the dialog reach the
        // component through their context.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile read skips the lock once a manager exists, and the
        // check inside the lock stops two threads from each creating one.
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
        // A wrapper left from an earlier attach must belong to this same activity, otherwise
        // checkState throws IllegalStateException.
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
