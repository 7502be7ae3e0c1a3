package app.di;

import com.dorvodex.android.analytics.AnalyticsSession;

public abstract class ProvideAnalyticsSession implements Vh.e_2 {

    /**
     * Captures whatever session is current at the moment this provider runs.
     */
    public static AnalyticsSession provide(AnalyticsSessionProvider provider) {
        return (AnalyticsSession) Vh.d_2.c(
                provider.getCurrentSession()
        );
    }
}
