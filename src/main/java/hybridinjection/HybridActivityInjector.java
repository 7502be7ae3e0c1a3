/*
 * Injection contract through which HybridActivity receives its dependencies.
 */
package hybridinjection;

import com.dorvodex.android.features.hybrid.presentations.HybridActivity;

public interface HybridActivityInjector {
    void injectHybridActivity(HybridActivity activity);
}
