/*
 * Pairs an onboarding step with whether it counts toward progress tracking.
 */
package app.onboarding.profile

import app.features.OnboardingStep

data class PageWithTrackingProgress(
    val page: OnboardingStep,
    val trackProgress: Boolean,
)
