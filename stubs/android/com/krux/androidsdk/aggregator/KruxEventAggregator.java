/*
 * Stand-in for the Salesforce DMP (Krux) event aggregator (its SDK is not on Maven Central). No
 * network: events, page views and consent requests are kept in the lists below and written to the log.
 */
package com.krux.androidsdk.aggregator;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class KruxEventAggregator {
    /** An event fired: its id and attributes. */
    public static final class FiredEvent {
        public final String eventId;
        public final Bundle attributes;

        FiredEvent(String eventId, Bundle attributes) {
            this.eventId = eventId;
            this.attributes = attributes;
        }
    }

    /** A page view: the page, its attributes and the user's. */
    public static final class PageView {
        public final String pageName;
        public final Bundle pageAttributes;
        public final Bundle userAttributes;

        PageView(String pageName, Bundle pageAttributes, Bundle userAttributes) {
            this.pageName = pageName;
            this.pageAttributes = pageAttributes;
            this.userAttributes = userAttributes;
        }
    }

    public static final List<FiredEvent> firedEvents = Collections.synchronizedList(new ArrayList<>());
    public static final List<PageView> pageViews = Collections.synchronizedList(new ArrayList<>());
    public static final List<Bundle> consentRequests = Collections.synchronizedList(new ArrayList<>());

    private KruxEventAggregator() {
    }

    public static void initialize(Application application, String configId, KruxSegments segmentsCallback, boolean debug) {
        Log.d("Krux", "initialize " + configId);
        if (segmentsCallback != null) {
            segmentsCallback.getSegments("");
        }
    }

    public static void fireEvent(String eventId, Bundle attributes) {
        firedEvents.add(new FiredEvent(eventId, attributes));
        Log.d("Krux", "fireEvent " + eventId + " " + attributes);
    }

    public static void trackPageView(String pageName, Bundle pageAttributes, Bundle userAttributes) {
        pageViews.add(new PageView(pageName, pageAttributes, userAttributes));
        Log.d("Krux", "trackPageView " + pageName + " " + pageAttributes + " " + userAttributes);
    }

    public static void consentSetRequest(Bundle consentAttributes) {
        consentRequests.add(consentAttributes);
        Log.d("Krux", "consentSetRequest " + consentAttributes);
    }
}
