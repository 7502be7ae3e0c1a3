/*
 * Holds the state of an empty fresh-jobs view: the count of fresh jobs plus auth prompt content
 * that is visible only to logged-out users. The state lives in a Compose MutableState, and every
 * change replaces it with a copy made from the current value. At creation, two coroutines start.
 * One fetches the count once, and the other keeps following the user id so the prompt appears or
 * hides as the user logs out or in. The prompt's taps are passed to the shared
 * AuthOptionsPanelCallbacks, whose event flow is exposed as events.
 */
package com.dorvodex.android.features.home.presentation

import ai.FreshJobsEmptyState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvodex.android.ng.domain.Screen
import authoptions.AuthOptionsPanelCallbacks
import events.AuthEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import user.UserRepository
import yh.GetFreshJobCountUseCase

class FreshJobsEmptyViewModel(
    private val getFreshJobCountUseCase: GetFreshJobCountUseCase,
    private val authOptionsPanelCallbacksImpl: AuthOptionsPanelCallbacks,
    private val userRepository: UserRepository,
) : ViewModel() {

    private val viewState: MutableState<FreshJobsEmptyState> = mutableStateOf(
        createInitialState(userRepository.isUserLoggedIn())
    )

    init {
        // Set the screen context for this ViewModel's AuthOptionsPanel
        authOptionsPanelCallbacksImpl.setScreen(Screen.Home)

        // The count stays null in the state until this call returns.
        viewModelScope.launch {
            // The copy is taken from the state at write time, so content that the user-id observer
            // set in the meantime is kept.
            setState(state.copy(freshJobCount = getFreshJobCountUseCase.invoke()))
        }

        viewModelScope.launch {
            userRepository.observeUserId().collect(::onUserIdUpdated)
        }
    }


    /**
     * A logged-in user gets Hidden content, and anyone else gets Visible content wired to this
     * view model's handlers.
     */
    private fun createInitialState(isUserLoggedIn: Boolean): FreshJobsEmptyState = FreshJobsEmptyState(
        freshJobCount = null,
        content = when {
            isUserLoggedIn -> FreshJobsEmptyContent.Hidden
            else -> {
                createActions()
            }
        }
    )

    /**
     * A null id means no user, so the prompt is rebuilt with fresh callbacks. Any other id hides
     * it, and the count is left as it is.
     */
    private fun onUserIdUpdated(userId: String?) {
        setState(when (userId) {
            null -> state.copy(content = createActions())
            else -> state.copy(content = FreshJobsEmptyContent.Hidden)
        })
    }

    val state: FreshJobsEmptyState
        get() = viewState.value


    private fun setState(state: FreshJobsEmptyState) {
        this.viewState.value = state
    }

    /**
     * Not a separate flow: it returns the panel callbacks' flow, so any other holder of the same
     * callbacks object may see these events too.
     */
    val events: Flow<AuthEvent>
        get() = authOptionsPanelCallbacksImpl.eventFlow()

    private fun createActions() = FreshJobsEmptyContent.Visible(
        onPrivacyPolicyClicked = ::onPrivacyPolicyClicked,
        onTermsOfServiceClicked = ::onTermsOfServiceClicked,
        onCloseClicked = { setDismissed(true) },
        onLoadingStartClicked = { setInProgress(true) },
        onCreateAccountClicked = ::onCreateAccountClicked,
        onLogInClicked = ::onLogInClicked,
    )

    fun onCreateAccountClicked() {
        authOptionsPanelCallbacksImpl.onCreateAccountClicked()
    }


    fun onLogInClicked() {
        authOptionsPanelCallbacksImpl.onLogInClicked()
    }

    fun setInProgress(inProgress: Boolean) {
        authOptionsPanelCallbacksImpl.onTermsChecked(inProgress)
    }

    fun setDismissed(dismissed: Boolean) {
        authOptionsPanelCallbacksImpl.onMarketingChecked(dismissed)
    }

    fun onPrivacyPolicyClicked() {
        authOptionsPanelCallbacksImpl.onPrivacyPolicyClicked()
    }

    fun onTermsOfServiceClicked() {
        authOptionsPanelCallbacksImpl.onTermsOfServiceClicked()
    }
}
