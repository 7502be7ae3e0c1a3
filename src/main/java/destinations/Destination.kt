package destinations

/** A screen an onboarding step asks to open. */
sealed class Destination {
    object OnBoardingKeywords : Destination()
}
