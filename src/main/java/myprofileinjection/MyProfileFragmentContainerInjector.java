package myprofileinjection;

import com.dorvodex.android.presentation.myprofile.MyProfileFragmentContainer;

/**
 * Injects the Profile tab's container; implemented by the app component's fragment component.
 */
public interface MyProfileFragmentContainerInjector {
    void injectMyProfileFragmentContainer(MyProfileFragmentContainer container);
}
