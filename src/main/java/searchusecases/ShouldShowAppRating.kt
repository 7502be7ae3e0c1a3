package searchusecases

import app.search.FeedbackQualifier

/**
 * Whether the results screen offers the app-rating prompt: when the user qualifies for feedback.
 */
class ShouldShowAppRating(private val feedbackQualifier: FeedbackQualifier) {
    suspend operator fun invoke(): Boolean = feedbackQualifier.evaluateFeedbackQualification()
}
