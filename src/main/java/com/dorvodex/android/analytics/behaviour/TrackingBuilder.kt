package com.dorvodex.android.analytics.behaviour

import com.dorvodex.android.analytics.AnalyticsSession
import com.dorvodex.android.analytics.BranchTracker
import com.dorvodex.android.analytics.FirebaseTracker
import com.dorvodex.android.analytics.SalesforceTracker
import com.dorvodex.android.ng.application.AppContainer
import com.dorvodex.android.ng.domain.Screen
import user.CurrentUserProvider

class TrackingBuilder(
    feature: String,
    action: String,
    screen: String? = null,
    props: Array<Pair<String, String>> = emptyArray()
) {
    /**
     * Trackers are fetched from AppContainer only on first send to that target.
     */
    private val firebaseTracker: FirebaseTracker by lazy {
        AppContainer.get().firebaseTracker()
    }
    private val branchTracker: BranchTracker by lazy {
        AppContainer.get().branchTracker()
    }
    private val salesforceTracker: SalesforceTracker by lazy {
        AppContainer.get().salesforceTracker()
    }

    val properties = mutableMapOf<String, String>()
    /**
     * Built on first use; feature "search" and action "submit" give "search__submit".
     */
    val event by lazy { "${feature}__$action" }

    var firebaseEnabled = true
        private set

    private val firebaseTrackerBuilder = FirebaseTrackerBuilder()

    var branchEnabled = false
        private set

    var salesforceBuilder: SalesforceBuilder? = null
        private set

    init {
        // Base keys go in first, so matching keys in props or later put calls override them.
        properties[ANALYTICA_SESSION_ID_KEY] = AnalyticsSession.current.id
        properties[DEVICE_ID_KEY] = CurrentUserProvider.deviceId()
        properties["feature"] = feature
        properties["action"] = action
        if (screen != null) {
            properties["screen"] = screen
        }
        properties.putAll(props)
    }

    private fun trackBranch() {
        if (branchEnabled) {
            branchTracker.trackEvent(event, properties)
        }
    }

    private fun trackFirebase() {
        if (firebaseEnabled) {
            // On a shared key the Firebase-only value wins, as the right-hand map of + overrides.
            firebaseTracker.trackEvent(event, properties + firebaseTrackerBuilder.properties)
        }
    }

    private fun trackSalesforce() {
        // Only the last withSalesforceEvent or withSalesforcePageView call takes effect, since
        // each replaces the builder.
        salesforceBuilder?.let { sfBuilder ->
            when (sfBuilder) {
                is SalesforceBuilder.Event -> salesforceTracker.trackEvent(sfBuilder)
                is SalesforceBuilder.PageView -> salesforceTracker.trackScreenView(sfBuilder)
            }
        }
    }

    fun put(vararg props: Pair<String, String>): TrackingBuilder {
        properties.putAll(props)
        return this
    }

    /**
     * Firebase is on by default, Branch only after withBranch, Salesforce only once a builder is
     * set.
     */
    fun track() {
        trackFirebase()
        trackBranch()
        trackSalesforce()
    }

    fun withBranch(): TrackingBuilder {
        branchEnabled = true
        return this
    }

    fun withFirebaseEvent(buildProperties: FirebaseTrackerBuilder.() -> Unit): TrackingBuilder {
        // Repeat calls add to the same Firebase-only map.
        firebaseTrackerBuilder.apply(buildProperties)
        return this
    }

    fun withSalesforceEvent(
        eventId: String,
        prefix: String = "joraApp",
        userId: String = CurrentUserProvider.userId(),
        buildProperties: SalesforceBuilder.() -> Unit
    ): TrackingBuilder {
        salesforceBuilder = SalesforceBuilder.Event(eventId, userId, prefix).apply(buildProperties)
        return this
    }

    fun withSalesforcePageView(
        screen: Screen,
        prefix: String = "joraApp",
        userId: String = CurrentUserProvider.userId(),
        buildProperties: SalesforceBuilder.() -> Unit
    ): TrackingBuilder {
        salesforceBuilder = SalesforceBuilder.PageView(screen.value, prefix, userId).apply(buildProperties)
        return this
    }

    companion object {
        const val ANALYTICA_SESSION_ID_KEY = "session_id"
        const val DEVICE_ID_KEY = "device_id"
    }
}
