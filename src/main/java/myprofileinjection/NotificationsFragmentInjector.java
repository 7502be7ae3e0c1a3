package myprofileinjection;

import com.dorvodex.android.presentation.myprofile.notifications.NotificationsFragment;

/**
 * Injects the notification settings screen; implemented by the app component's fragment component.
 */
public interface NotificationsFragmentInjector {
    void injectNotificationsFragment(NotificationsFragment fragment);
}
