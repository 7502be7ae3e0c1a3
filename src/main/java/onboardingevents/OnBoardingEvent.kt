package onboardingevents

/** What a search onboarding step asks its host to do. */
sealed class OnBoardingEvent {
    object Back : OnBoardingEvent()
    object Retry : OnBoardingEvent()
    object Search : OnBoardingEvent()
}
