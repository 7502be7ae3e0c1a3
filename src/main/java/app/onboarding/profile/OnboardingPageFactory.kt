/*
 * Builds the ordered onboarding page list: two fixed intro pages, then the configured steps, then
 * a final loading page.
 */
package app.onboarding.profile

import app.features.FeatureConfigSource
import app.features.OnboardingStep

class OnboardingPageFactory(
    private val configRepository: FeatureConfigSource,
) {

    fun buildPages(): List<PageWithTrackingProgress> {
        return buildList {
            add(PageWithTrackingProgress(OnboardingStep.WelcomeScreen, false))
            add(PageWithTrackingProgress(OnboardingStep.ContextSetting, false))
            // A null step list leaves just the three fixed pages, and only configured steps and
            // the inserted work experience page track progress.
            configRepository.getOnboardingSteps().orEmpty().forEach { step ->
                add(PageWithTrackingProgress(step, true))
                // Work experience always follows the role interest step
                if (step == OnboardingStep.RoleInterest) {
                    add(PageWithTrackingProgress(OnboardingStep.WorkExperience, true))
                }
            }
            add(PageWithTrackingProgress(OnboardingStep.MatchingLoading, false))
        }
    }
}
