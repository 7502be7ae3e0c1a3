package locationsearch

/** What the country onboarding asks its screen to do. */
sealed class CountryOnboardingEvent {
    data object NavigateToHome : CountryOnboardingEvent()
    data object ShowCountryPicker : CountryOnboardingEvent()
    data object Retry : CountryOnboardingEvent()
}
