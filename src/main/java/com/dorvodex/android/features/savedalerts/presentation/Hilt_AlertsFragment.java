package com.dorvodex.android.features.savedalerts.presentation;

import Oh.a_2;

import Sh.f_2;

import Uh.c_2;
import Uh.d_2;
import Uh.e_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dorvodex.android.features.common.presentation.BaseNavigationFragment;

import alertsinjection.AlertsFragmentInjector;

public abstract class Hilt_AlertsFragment extends BaseNavigationFragment implements c_2 {
    private ContextWrapper componentContext;
    private boolean contextChecked;
    private volatile f_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    protected void inject() {
        // The flag makes injection run only once, even if more than one onAttach overload calls
        // this.
        if (!this.injected) {
            this.injected = true;
            ((AlertsFragmentInjector) c()).injectAlertsFragment((AlertsFragment) e_2.a(this));
        }
    }

    private void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = f_2.b(super.getContext(), this);
            this.contextChecked = a_2.a(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Before attach, with no base context and no check done, callers get null rather than a
        // wrapper built from null.
        if (super.getContext() == null && !this.contextChecked) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned onto the context from f_2.d, so inflated views use that context
        // instead of the superclass one.
        return result.cloneInContext(f_2.d(result, this));
    }

    @Override
    public final f_2 x() {
        // Double-checked locking. The volatile field lets the unlocked read see a fully built
        // manager, and the lock stops two from being created.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    @Override
    public final Object c() {
        return x().c();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Rh.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A repeat attach must target the same activity the existing wrapper was built around.
        d_2.c(contextWrapper == null || f_2.e(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
