/*
 * Stand-in for Google Analytics (com.google.android.gms:play-services-analytics, a retired service
 * that the package registry does not serve). The builders make the hit maps with the real SDK's
 * parameter keys (&t, &ec, &ea, &el, &ev); only the members the app uses.
 */
package com.google.android.gms.analytics;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    protected static class HitBuilder<T extends HitBuilder<T>> {
        private final Map<String, String> fields = new HashMap<>();

        @SuppressWarnings("unchecked")
        public final T set(String name, String value) {
            if (name != null) {
                fields.put(name, value);
            }
            return (T) this;
        }

        /** Puts the utm_* parameters of the url on the hit as campaign fields. */
        public T setCampaignParamsFromUrl(String url) {
            Uri uri = Uri.parse(url);
            set("&cs", uri.getQueryParameter("utm_source"));
            set("&cm", uri.getQueryParameter("utm_medium"));
            set("&cn", uri.getQueryParameter("utm_campaign"));
            set("&ck", uri.getQueryParameter("utm_term"));
            return set("&cc", uri.getQueryParameter("utm_content"));
        }

        public Map<String, String> build() {
            return new HashMap<>(fields);
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            set("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            return set("&ec", category);
        }

        public EventBuilder setAction(String action) {
            return set("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            return set("&el", label);
        }

        public EventBuilder setValue(long value) {
            return set("&ev", Long.toString(value));
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            set("&t", "screenview");
        }
    }
}
