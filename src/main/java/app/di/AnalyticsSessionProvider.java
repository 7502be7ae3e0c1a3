/*
 * Hands out the analytics session by reading AnalyticsSession.Companion.getCurrent() on every
 * call.
 */
package app.di;

import com.dorvodex.android.analytics.AnalyticsSession;

public final class AnalyticsSessionProvider {

    public final AnalyticsSession getCurrentSession() {
        return AnalyticsSession.Companion.getCurrent();
    }
}
