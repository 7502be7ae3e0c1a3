/*
 * Holds the rating flow's state for the dialog and its child pages and turns user choices into
 * one-shot RatingEvents. It also updates AppReviewPrefs to decide whether the prompt should come
 * back.
 */
package com.dorvodex.android.features.appreview.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.dorvodex.android.analytics.behaviour.Tracking
import com.dorvodex.android.ng.domain.Screen
import dagger.hilt.android.lifecycle.HiltViewModel
import feedback.FeedbackRepository
import livedata.MutableResultLiveData
import prefs.AppReviewPrefs
import rating.Rating
import javax.inject.Inject

@HiltViewModel
internal class AppRateDialogViewModel @Inject constructor(
    feedbackRepository: FeedbackRepository
) : ViewModel() {

    private val eventsLiveData = MutableResultLiveData<RatingEvent>()

    val liveData: LiveData<RatingEvent> = eventsLiveData

    /**
     * With postponeCount 0, the first postpone sets it to defaultPostponeCount. With any other
     * value, the prompt is marked handled instead and the count is left unchanged.
     */
    fun postpone(screen: Screen) {
        Tracking.AppReview.dismiss(Tracking.AppReview.CloseReason.Postponed, screen)
        with(AppReviewPrefs) {
            if (postponeCount == 0) {
                postponeCount = defaultPostponeCount
            } else {
                ratePromptHandled = true
            }
        }
    }

    fun postponeWithNegativeEvent(screen: Screen) {
        postpone(screen)
        eventsLiveData.value = RatingEvent.NegativeEvent
    }

    fun submitRating(rating: Rating) {
        Tracking.AppReview.rateApp(rating)
        // The when is exhaustive over Rating, so a new rating value must be mapped here.
        eventsLiveData.value = when (rating) {
            Rating.Positive -> RatingEvent.PositiveEvent
            Rating.Negative -> RatingEvent.NegativeEvent
        }
    }

    fun onRateNow() {
        // Marks the prompt handled so it is not offered again after the store is opened.
        eventsLiveData.value = RatingEvent.OpenStoreEvent
        AppReviewPrefs.ratePromptHandled = true
    }

    sealed class RatingEvent {
        object PositiveEvent : RatingEvent()

        object NegativeEvent : RatingEvent()

        object OpenStoreEvent : RatingEvent()
    }

}
