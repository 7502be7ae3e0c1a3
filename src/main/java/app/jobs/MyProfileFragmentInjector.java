/*
 * Static helpers that fill a MyProfileFragment's chromeTabManager and userRepository fields with
 * given instances.
 */
package app.jobs;

import app.browser.CustomTabsLauncher;

import com.dorvodex.android.features.myprofile.presentation.MyProfileFragment;

import user.UserRepository;

/**
 * Field injector for {@link com.dorvodex.android.features.myprofile.presentation.MyProfileFragment}
 */
public abstract class MyProfileFragmentInjector {
    /**
     * The setters touch different fields, so their order does not matter; a repeat call replaces
     * the earlier value.
     */
    public static void injectFirstDependency(MyProfileFragment instance, CustomTabsLauncher chromeTabManager) {
        instance.chromeTabManager = chromeTabManager;
    }

    public static void injectSecondDependency(MyProfileFragment instance, UserRepository userRepository) {
        instance.userRepository = userRepository;
    }
}
