/*
 * Builds one analytics event named from a feature and an action, then sends it to Firebase, Branch
 * and Salesforce on track(). The constructor seeds a shared string map with the session, device,
 * feature, action and optional screen. Extension helpers and put add to that map before track() is
 * called. Firebase is on by default and gets the shared map merged with extra Firebase-only
 * properties. Branch must be switched on with withBranch() and gets only the shared map.
 * Salesforce is sent only if a withSalesforce* call set a payload.
 */
package com.dorvodex.android.analytics.behaviour

import com.dorvodex.android.analytics.AnalyticsSession
import com.dorvodex.android.analytics.BranchTracker
import com.dorvodex.android.analytics.FirebaseTracker
import com.dorvodex.android.analytics.SalesforceTracker
import com.dorvodex.android.ng.application.App
import com.dorvodex.android.ng.domain.ApplicationStatus
import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.JobContent
import com.dorvodex.android.ng.domain.JobSearch
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.features.common.domain.model.SearchParams
import com.dorvodex.android.ng.domain.ShowJobDetailActions
import com.dorvodex.android.ng.domain.SourcePage
import direction.ActionDirection
import user.CurrentUserProvider

class TrackingBuilder(
    feature: String,
    action: String,
    screen: String? = null,
    propertyBuilders: Array<out Pair<String, String>> = emptyArray()
) {
    /**
     * The trackers are lazy, so App is asked for a tracker only when that destination actually
     * sends.
     */
    private val firebaseTracker: FirebaseTracker by lazy {
        App.get().firebaseTracker()
    }
    private val branchTracker: BranchTracker by lazy {
        App.get().branchTracker()
    }
    private val salesforceTracker: SalesforceTracker by lazy {
        App.get().salesforceTracker()
    }

    val properties = mutableMapOf<String, String>()
    /**
     * For example, feature "search" and action "submit" give the event name "search__submit".
     */
    val event by lazy { "${feature}__$action" }

    var firebaseEnabled = true
        private set

    private val firebaseTrackerBuilder = FirebaseTrackerBuilder()

    var branchEnabled = false
        private set

    var salesforceBuilder: SalesforceEvent? = null
        private set

    init {
        properties[ANALYTICA_SESSION_ID_KEY] = AnalyticsSession.current.id
        properties[DEVICE_ID_KEY] = CurrentUserProvider.deviceId()
        properties["feature"] = feature
        properties["action"] = action
        if (screen != null) {
            properties["screen"] = screen
        }
        // The extra pairs go in last, so they can overwrite session_id, device_id, feature, action
        // or screen.
        properties.putAll(propertyBuilders)
    }

    private fun trackBranch() {
        if (branchEnabled) {
            branchTracker.trackEvent(event, properties)
        }
    }

    private fun trackFirebase() {
        if (firebaseEnabled) {
            // When the maps are added together, a key present in both takes its value from
            // firebaseTrackerBuilder.
            firebaseTracker.trackEvent(event, properties + firebaseTrackerBuilder.properties)
        }
    }

    private fun trackSalesforce() {
        // Only one Salesforce payload is kept, so an Event and a PageView are never both sent. The
        // last with* call decides which.
        salesforceBuilder?.let { sfBuilder ->
            when (sfBuilder) {
                is SalesforceEvent.Event -> salesforceTracker.trackEvent(sfBuilder)
                is SalesforceEvent.PageView -> salesforceTracker.trackScreenView(sfBuilder)
            }
        }
    }

    fun put(vararg props: Pair<String, String>): TrackingBuilder {
        properties.putAll(props)
        return this
    }

    /**
     * Each call sends again to every enabled destination, in the order Firebase, Branch,
     * Salesforce.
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

    /**
     * The block runs right away on the single Firebase builder, so repeated calls add to the same
     * properties.
     */
    fun withFirebaseEvent(buildProperties: FirebaseTrackerBuilder.() -> Unit): TrackingBuilder {
        firebaseTrackerBuilder.apply(buildProperties)
        return this
    }

    fun withSalesforceEvent(
        objectId: String,
        prefix: String = "joraApp",
        userId: String = CurrentUserProvider.userId(),
        buildProperties: SalesforceEvent.() -> Unit
    ): TrackingBuilder {
        salesforceBuilder = SalesforceEvent.Event(objectId, userId, prefix).apply(buildProperties)
        return this
    }

    fun withSalesforcePageView(
        screen: Screen,
        prefix: String = "joraApp",
        userId: String = CurrentUserProvider.userId(),
        buildProperties: SalesforceEvent.() -> Unit
    ): TrackingBuilder {
        salesforceBuilder = SalesforceEvent.PageView(screen.value, prefix, userId).apply(buildProperties)
        return this
    }

    companion object {
        const val ANALYTICA_SESSION_ID_KEY = "session_id"
        const val DEVICE_ID_KEY = "device_id"
    }
}

/**
 * Forward maps to "next" and Backward to "back".
 */
fun ActionDirection.toActionName(): String {
    return when (this) {
        ActionDirection.Forward -> "next"
        ActionDirection.Backward -> "back"
    }
}

fun TrackingBuilder.putJob(job: JobContent): TrackingBuilder =
    put(
        "job_id" to job.id,
        "job_title" to job.title,
        "location" to job.location
    )

fun TrackingBuilder.putSourcePage(sourcePage: SourcePage) =
    put("source_page" to sourcePage.value)

/**
 * The when is exhaustive over both detail actions: in-app detail gives "in_app", a Chrome tab
 * gives "external".
 */
fun TrackingBuilder.putViewAction(job: Job) =
    put(
        "view_action" to when (job.jobDetailAction) {
            ShowJobDetailActions.OpenJobDetailActivity -> "in_app"
            ShowJobDetailActions.OpenChromeTab -> "external"
        }
    )

/**
 * Writes site, keywords and raw_location first, then source_page, then searchId.
 */
fun TrackingBuilder.putJobSearch(jobSearch: JobSearch): TrackingBuilder =
    putSearchParams(jobSearch.searchParams)
        .putSourcePage(jobSearch.trackingParams.sourcePage)
        .put("searchId" to jobSearch.trackingParams.searchId)

fun TrackingBuilder.putSearchParams(searchParams: SearchParams): TrackingBuilder =
    put(
        "site" to searchParams.siteId,
        "keywords" to searchParams.keywords,
        "raw_location" to searchParams.location
    )

fun TrackingBuilder.putJobAdsType(job: JobContent) =
    put(
        "ad_type" to if (job.isSponsored)
            "sponsored"
        else
            "organic"
    )

/**
 * For example, putResult(true) stores "result" = "succeeded", and false stores "failed".
 */
fun TrackingBuilder.putBoolean(name: String, value: Boolean, trueValue: String, falseValue: String) =
    put(name to if (value) trueValue else falseValue)

fun TrackingBuilder.putResult(result: Boolean) =
    putBoolean("result", result, "succeeded", "failed")

fun TrackingBuilder.putSaveSearchButtonPosition(saveSearchButtonPosition: HasValue) =
    putValue("click_by_position", saveSearchButtonPosition)

fun TrackingBuilder.putReason(reason: HasValue): TrackingBuilder =
    putValue("reason", reason)

fun TrackingBuilder.putMode(mode: HasValue): TrackingBuilder =
    putValue("mode", mode)

fun TrackingBuilder.putApplicationStatus(value: ApplicationStatus) =
    put("application_status" to value.toString())

fun TrackingBuilder.putAccountType(value: AccountType) =
    put("sign_up_method" to value.value)

fun TrackingBuilder.putValue(key: String, value: HasValue) =
    put(key to value.value)

fun TrackingBuilder.putPopUpSequence(position: Int) =
    put("popup_sequence" to position.toString())

/**
 * Stores "true" when the current user is not anonymous, otherwise "false".
 */
fun TrackingBuilder.putIsUserAuthenticated(): TrackingBuilder =
    put("is_user_authenticated" to (!CurrentUserProvider.currentUser().isAnonymous()).toString())

fun TrackingBuilder.putUser(value: String): TrackingBuilder =
    put("user_id" to value)

/**
 * The number is stored as decimal text, so 3 becomes "3".
 */
fun TrackingBuilder.putInt(key: String, value: Int): TrackingBuilder =
    put(key to value.toString())
