package com.dorvodex.android.features.myprofile.presentation;

/**
 * Injects the create or edit profile form; implemented by the app component's fragment component.
 */
public interface CreateEditProfileFragment_GeneratedInjector {
    void injectCreateEditProfileFragment(CreateEditProfileFragment fragment);
}
