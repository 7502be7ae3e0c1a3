/*
 * Handles the user's responses to an app review prompt. Each choice is reported to
 * AnalyticsHandler, prompt and review bookkeeping in UserRepository is updated in viewModelScope
 * coroutines, and the UI receives a one-shot ReviewOutcome through outcome. Postponing reuses the
 * cancel path and then dismisses the prompt. A positive rating records a review action and signals
 * RatedPositive, while a negative rating only dismisses.
 */
package com.dorvodex.android.features.appreview.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import livedata.MutableLiveEvent
import com.dorvodex.android.ng.domain.Screen
import reviews.AnalyticsHandler
import reviews.ReviewPromptType
import reviews.ReviewReason
import ratings.Rating
import users.UserRepository

class AppReviewViewModel(
    private val analyticsHandler: AnalyticsHandler,
    val userRepository: UserRepository
) : ViewModel() {

    /**
     * The event is kept private and writable here, and exposed to observers as read-only LiveData.
     */
    private val mutableOutcome: MutableLiveEvent<ReviewOutcome> = MutableLiveEvent()
    val outcome: LiveData<ReviewOutcome> = mutableOutcome

    fun onCancel(reason: ReviewReason, screen: Screen) {
        analyticsHandler.trackReview(reason, screen)
        viewModelScope.launch {
            // If no prompt has been counted yet, cancelling records the last prompt id as a
            // prompt; otherwise cancelling is recorded as a review action.
            if (userRepository.getPromptCount() == 0) {
                userRepository.recordReviewPrompt(userRepository.getLastPromptId())
            } else {
                userRepository.recordReviewAction()
            }
        }
    }

    fun trackPromptType(type: ReviewPromptType) = analyticsHandler.trackPromptType(type)

    fun onPostpone(screen: Screen) {
        onCancel(ReviewReason.Postponed, screen)
        // The outcome is posted immediately, without waiting for the repository coroutine that
        // onCancel started.
        mutableOutcome.post(ReviewOutcome.Dismissed)
    }

    fun onRateApp(rating: Rating) {
        analyticsHandler.trackRating(rating)
        when (rating) {
            Rating.Positive -> {
                viewModelScope.launch { userRepository.recordReviewAction() }
                mutableOutcome.post(ReviewOutcome.RatedPositive)
            }
            // A negative rating writes nothing to the repository and only dismisses the prompt.
            Rating.Negative -> mutableOutcome.post(ReviewOutcome.Dismissed)
        }
    }

    sealed class ReviewOutcome {
        object Dismissed: ReviewOutcome()
        object RatedPositive: ReviewOutcome()
    }
}
