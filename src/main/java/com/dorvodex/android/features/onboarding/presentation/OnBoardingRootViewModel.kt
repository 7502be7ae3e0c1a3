/*
 * Tracks which onboarding step is showing, turns back presses and step changes into analytics
 * calls or one-shot events, and holds the snackbar to show. currentStep is the shared state:
 * getCurrentScreen reads it for each analytics call, and onStepChanged is the only place that
 * moves it, after its analytics are sent. Events go out through a SharedFlow whose sender never
 * suspends, while the snackbar lives in Compose state that each show method replaces and the
 * dismiss callback clears.
 */
package com.dorvodex.android.features.onboarding.presentation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.dorvodex.android.R
import com.dorvodex.android.ng.domain.Country
import com.dorvodex.android.ng.domain.Screen
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import onboardinganalytics.OnBoardingAnalyticsHandler
import onboardinganalytics.TransitionDirection
import onboardingevents.OnBoardingEvent
import snackbar.SnackBarMessage

class OnBoardingRootViewModel(
    private val analyticsHandler: OnBoardingAnalyticsHandler
) : ViewModel() {

    // Every step after the keyword step maps to the location screen
    private fun getCurrentScreen(): Screen = when (currentStep) {
        0 -> Screen.OnBoardingAccount
        1 -> Screen.OnBoardingSearchKeywords
        else -> Screen.OnBoardingSearchLocation
    }

    /**
     * No replay and one buffer slot with DROP_OLDEST mean tryEmit never suspends or fails; a slow
     * collector sees only the newest pending event, and an event sent while nothing collects is
     * lost.
     */
    private val events = MutableSharedFlow<OnBoardingEvent>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Returns the mutable flow itself, so callers can emit into it as well as collect.
     */
    fun getEvents(): MutableSharedFlow<OnBoardingEvent> = events

    private fun getTransitionDirection(newStep: Int): TransitionDirection {
        // Only a strictly larger step counts as forward; moving to the same step, e.g. 1 to 1,
        // reports BACKWARD.
        return if (currentStep < newStep) {
            TransitionDirection.FORWARD
        } else {
            TransitionDirection.BACKWARD
        }
    }

    private var currentStep = 0

    fun onBackClicked() {
        // On step 0 only the exit is tracked and no Back event is sent; any later step emits Back
        // instead.
        if (currentStep == 0) analyticsHandler.trackExited()
        else events.tryEmit(OnBoardingEvent.Back)
    }

    fun onScreenEntered() {
        analyticsHandler.trackScreenEntered(screen = getCurrentScreen())
    }

    private var snackBarState: SnackBarMessage? by mutableStateOf(null)
        private set

    fun getSnackBar() = snackBarState

    fun onCountryChanged(country: Country) {
        setSnackBar(
            SnackBarMessage(
                message = R.string.country_changed_by_deep_link,
                messageArgs = listOf(country.nameRes),
                snackBarType = SnackBarMessage.SnackBarType.Success,
                messageDismissed = ::onSnackBarMessageDismissed
            )
        )
    }

    fun showConfirmationLink() {
        setSnackBar(
            snackBarMessage = SnackBarMessage(
                message = R.string.confirmation_link_sent,
                iconRes = R.drawable.ic_email_sent,
                snackBarType = SnackBarMessage.SnackBarType.Success,
                messageDismissed = ::onSnackBarMessageDismissed
            )
        )
    }

    fun showGenericError() {
        setSnackBar(
            snackBarMessage = SnackBarMessage(
                message = R.string.auth_form_generic_error,
                snackBarType = SnackBarMessage.SnackBarType.Error,
                messageDismissed = ::onSnackBarMessageDismissed
            )
        )
    }

    private fun onSnackBarMessageDismissed() {
        setSnackBar(null)
    }

    fun onStepChanged(step: Int) {
        val direction = getTransitionDirection(newStep = step)
        // Read before currentStep is updated, so the screen reported is the one being left: going
        // from step 0 to 1 tracks OnBoardingAccount with FORWARD.
        val screen = getCurrentScreen()
        analyticsHandler.trackStepChanged(screen = screen, direction = direction)
        currentStep = step
    }

    fun onOnboardingFinished() {
        analyticsHandler.trackOnboardingFinished()
    }

    fun onScreenTracked(screenClassName: String) {
        analyticsHandler.trackScreenTracked(
            screenClassName = screenClassName,
            screen = getCurrentScreen()
        )
    }

    private fun setSnackBar(snackBarMessage: SnackBarMessage?) {
        snackBarState = snackBarMessage
    }
}
