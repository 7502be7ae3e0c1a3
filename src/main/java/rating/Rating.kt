package rating

/**
 * The user's answer to "enjoying the app?"; trackingValue is what analytics receives.
 */
enum class Rating(val trackingValue: String) {
    Positive("positive"),
    Negative("negative")
}
