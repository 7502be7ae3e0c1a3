/*
 * Each method starts a builder from a feature object with an action and a screen, chains
 * properties onto it and finishes with putApplyRoute, so every event carries apply_route.
 */
package com.dorvodex.android.analytics.behaviour.eventbuilder

import com.dorvodex.android.analytics.behaviour.Event
import com.dorvodex.android.analytics.behaviour.Tracking
import com.dorvodex.android.analytics.behaviour.putBoolean
import com.dorvodex.android.analytics.behaviour.putJob
import com.dorvodex.android.analytics.behaviour.putSourcePage
import com.dorvodex.android.ng.domain.ApplyRoute
import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.SourcePage

/**
 * Events of applying to a job: the start and the submit under the feature and actions of
 * Tracking.JobApply, the profile-apply steps under ProfileApplyAnalyticsHandler's feature; each
 * carries the route the application takes. The caller sends them.
 */
class ApplyEventBuilder {
    /**
     * The job's content is added through putJob, and the route is the one passed in.
     */
    fun startProfileApply(job: Job, screen: Screen, route: ApplyRoute): Event =
        Tracking.JobApply.build(action = "initiate_apply", screen = screen)
            .putJob(job.content)
            .putApplyRoute(route)

    /**
     * Submits with the job's title and location; reapply goes in as the text "true" or "false".
     */
    fun submitProfileApply(
        jobId: String,
        jobTitle: String,
        location: String,
        reapply: Boolean,
        screen: Screen,
        route: ApplyRoute,
    ): Event =
        Tracking.JobApply.build(action = "apply", screen = screen)
            .put(
                "job_id" to jobId,
                "job_title" to jobTitle,
                "location" to location,
                "reapply" to reapply.toString(),
            )
            .putApplyRoute(route)

    /**
     * Shares the apply action with the overload above but carries the advertiser and ad_type
     * instead: "sponsored" when isSponsored is true, "organic" otherwise.
     */
    fun submitProfileApply(
        jobId: String,
        advertiser: String,
        isSponsored: Boolean,
        screen: Screen,
        applyRoute: ApplyRoute,
    ): Event =
        Tracking.JobApply.build(action = "apply", screen = screen)
            .put("job_id" to jobId, "advertiser" to advertiser)
            .putBoolean("ad_type", isSponsored, trueValue = "sponsored", falseValue = "organic")
            .putApplyRoute(applyRoute)

    /**
     * Adds the source page before the route, which is always ProfileApply.
     */
    fun initiateEditProfile(screen: Screen, sourcePage: SourcePage): Event =
        ProfileApply.build(action = "initiate_edit_profile", screen = screen)
            .putSourcePage(sourcePage)
            .putApplyRoute(ApplyRoute.ProfileApply)

    /**
     * This and the two initiate events below differ only in their action name.
     */
    fun profileApplyInitiateWithCompleteProfile(screen: Screen): Event =
        ProfileApply.build(action = "initiate_with_complete_profile", screen = screen)
            .putApplyRoute(ApplyRoute.ProfileApply)

    fun profileApplyInitiateWithIncompleteProfile(screen: Screen): Event =
        ProfileApply.build(action = "initiate_with_incomplete_profile", screen = screen)
            .putApplyRoute(ApplyRoute.ProfileApply)

    fun profileApplyInitiateWithoutProfile(screen: Screen): Event =
        ProfileApply.build(action = "initiate_without_profile", screen = screen)
            .putApplyRoute(ApplyRoute.ProfileApply)

    /**
     * put takes pairs and returns the event, so the route can end any chain; apply_route is set to
     * the route's value.
     */
    private fun Event.putApplyRoute(route: ApplyRoute): Event = put("apply_route" to route.value)

    // The tree names none of the profile-apply actions: they are derived from the method names.
    private object ProfileApply : Tracking("profile_apply")
}
