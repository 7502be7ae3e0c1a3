package alertsinjection;

import com.dorvodex.android.features.savedalerts.presentation.AlertsFragment;

/**
 * Injects the Alerts tab fragment; implemented by the app component's fragment component.
 */
public interface AlertsFragmentInjector {
    void injectAlertsFragment(AlertsFragment alertsFragment);
}
