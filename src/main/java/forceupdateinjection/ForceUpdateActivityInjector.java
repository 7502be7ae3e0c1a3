/*
 * Injection contract through which ForceUpdateActivity receives its dependencies.
 */
package forceupdateinjection;

import com.dorvodex.android.features.versioncheck.presentation.ForceUpdateActivity;

public interface ForceUpdateActivityInjector {
    void injectForceUpdateActivity(ForceUpdateActivity activity);
}
