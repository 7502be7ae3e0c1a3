/*
 * The two outcomes of saving the onboarding profile, sent as events.
 */
package locationsearch

internal sealed class OnboardingResult {
    data object Success : OnboardingResult()
    data object Error : OnboardingResult()
}
