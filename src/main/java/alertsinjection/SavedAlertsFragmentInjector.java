package alertsinjection;

import com.dorvodex.android.features.savedalerts.presentation.SavedAlertsFragment;

/**
 * Injects the saved-alerts list of the Alerts tab; implemented by the app component's fragment
 * component.
 */
public interface SavedAlertsFragmentInjector {
    void injectSavedAlertsFragment(SavedAlertsFragment savedAlertsFragment);
}
