/*
 * Sends analytics for the profile-apply and profile-editing flows. Most methods build one event
 * with either the apply or the profile event builder, then send that same event to Firebase and
 * then Branch. Two methods differ: startProfileApply hands its arguments to a use case, and
 * trackApplySucceeded reports only to the Hubble tracker. No state is kept between calls beyond
 * the injected collaborators.
 */
package apply.tracking

import app.profileapply.ProfileApplyStartedUseCase

import com.dorvodex.android.analytics.BranchTracker
import com.dorvodex.android.analytics.FirebaseTracker
import com.dorvodex.android.analytics.HubbleTracker
import com.dorvodex.android.analytics.behaviour.eventbuilder.ApplyEventBuilder
import com.dorvodex.android.analytics.behaviour.eventbuilder.ProfileEventBuilder
import com.dorvodex.android.ng.domain.ApplyRoute
import com.dorvodex.android.ng.domain.JobTrackingParams
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.SourcePage

class ApplyEventTracker(
    private val applyEventBuilder: ApplyEventBuilder,
    private val profileEventBuilder: ProfileEventBuilder,
    private val profileApplyStartedUseCase: ProfileApplyStartedUseCase,
    private val branchTracker: BranchTracker,
    private val firebaseTracker: FirebaseTracker,
    private val hubbleTracker: HubbleTracker,
) {

    fun trackInitiateCreateProfile(
        screen: Screen = Screen.ProfileApply,
        sourcePage: SourcePage,
    ) {
        // Of the three initiate methods, only create lets the caller choose the screen; edit and
        // update always pass Screen.ProfileApply.
        val event = profileEventBuilder.initiateCreateProfile(screen, sourcePage)
        firebaseTracker.trackEvent(event)
        branchTracker.trackEvent(event)
    }

    fun trackInitiateEditProfile(
        sourcePage: SourcePage
    ) {
        // Edit uses the apply builder, while create and update use the profile builder.
        val event = applyEventBuilder.initiateEditProfile(Screen.ProfileApply, sourcePage)
        firebaseTracker.trackEvent(event)
        branchTracker.trackEvent(event)
    }

    fun trackInitiateUpdateProfile(
        sourcePage: SourcePage
    ) {
        val event = profileEventBuilder.initiateUpdateProfile(Screen.ProfileApply, sourcePage)
        firebaseTracker.trackEvent(event)
        branchTracker.trackEvent(event)
    }

    fun trackProfileApplyWithCompleteProfile(screen: Screen = Screen.ProfileApply) {
        val event = applyEventBuilder.profileApplyInitiateWithCompleteProfile(screen)
        firebaseTracker.trackEvent(event)
        branchTracker.trackEvent(event)
    }

    fun trackProfileApplyWithIncompleteProfile(screen: Screen = Screen.ProfileApply) {
        val event = applyEventBuilder.profileApplyInitiateWithIncompleteProfile(screen)
        firebaseTracker.trackEvent(event)
        branchTracker.trackEvent(event)
    }

    fun startProfileApply(
        jobId: String,
        siteId: String,
        sourcePage: SourcePage,
        screen: Screen
    ) {
        // No event is built here; the use case receives all four values unchanged.
        profileApplyStartedUseCase.execute(jobId, siteId, sourcePage, screen)
    }


    fun trackApplySucceeded(jobId: String, params: JobTrackingParams?) {
        // params may be null and is forwarded as is; this outcome goes to Hubble only, not to
        // Firebase or Branch.
        hubbleTracker.trackApplySucceeded(jobId, params)
    }

    fun trackProfileApplyWithoutProfile(screen: Screen = Screen.ProfileApply) {
        val event = applyEventBuilder.profileApplyInitiateWithoutProfile(screen)
        firebaseTracker.trackEvent(event)
        branchTracker.trackEvent(event)
    }

    fun trackSubmitProfileApply(
        jobId: String,
        jobTitle: String,
        jobLocation: String,
        isEnabled: Boolean,
    ) {
        // Screen and route are both fixed to ProfileApply, and isEnabled is passed through to the
        // builder untouched.
        val event = applyEventBuilder.submitProfileApply(
            jobId,
            jobTitle,
            jobLocation,
            isEnabled,
            Screen.ProfileApply,
            ApplyRoute.ProfileApply,
        )
        firebaseTracker.trackEvent(event)
        branchTracker.trackEvent(event)
    }
}
