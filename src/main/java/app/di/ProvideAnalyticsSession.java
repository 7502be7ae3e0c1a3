/*
 * Supplies the analytics session by asking AnalyticsSessionProvider for the current one; a null
 * session fails with a NullPointerException instead of being injected.
 */
package app.di;

import com.dorvodex.android.analytics.AnalyticsSession;

public abstract class ProvideAnalyticsSession implements dagger.internal.Factory {

    public static AnalyticsSession provide(AnalyticsSessionProvider provider) {
        return (AnalyticsSession) dagger.internal.Preconditions.checkNotNullFromProvides(
                provider.getCurrentSession()
        );
    }
}
