/*
 * Drives a quick-apply job form, taking its parameters from the SavedStateHandle and loading form
 * details at start unless an application was already completed. Each user event first changes the
 * mutable FormState or replaces the FieldInteractionState, then calls reduce(). reduce() passes
 * those states, a fresh validation and the previous UI state to QuickApplyReducer and stores the
 * result in Compose state. One-off actions such as opening a URL, dismissing or reporting success
 * go through a shared flow rather than the UI state. Resume uploads and location lookups run in
 * tracked coroutines, so a newer request cancels the older one.
 */
package com.dorvodex.android.features.quickapply.presentation

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvodex.android.ng.domain.Country
import domain.FormDetailsUseCase
import domain.FormState
import domain.FormValidator
import suggestions.LocationSuggestion
import domain.LocationSuggestionUseCase
import domain.SubmitFormUseCase
import domain.UploadResumeUseCase
import domain.UploadState
import analytics.QuickApplyAnalyticsHandler
import reducer.QuickApplyReducer
import com.dorvodex.android.features.quickapply.presentation.view.ApplyEffect
import ui.QuickApplyUiState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import links.JobUrlBuilder
import config.Environment
import resource.Resource
import user.CurrentUserProvider

class QuickApplyViewModel(
    private val getFormDetails: FormDetailsUseCase,
    private val uploadResume: UploadResumeUseCase,
    private val submitForm: SubmitFormUseCase,
    private val locationSuggestion: LocationSuggestionUseCase,
    private val formValidator: FormValidator,
    private val quickApplyAnalyticsHandler: QuickApplyAnalyticsHandler,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Holds the running upload so that a new file selection or a removal can cancel it before its
     * remaining results reach the UI.
     */
    private var uploadJob: Job? = null
    /**
     * Holds the debounced suggestion lookup; a new typed value or a picked suggestion cancels it.
     */
    private var locationJob: Job? = null

    /**
     * A missing "quick_apply" argument throws during construction, so this ViewModel cannot exist
     * without parameters.
     */
    private val formSendArgs = savedStateHandle.get<QuickApplyParams>("quick_apply") ?: throw IllegalArgumentException("Parameters must not be empty")


    private val _uiState = mutableStateOf<QuickApplyUiState>(QuickApplyUiState.Initial)

    /**
     * With no replay, an effect emitted while nothing collects is lost. The one-slot buffer with
     * DROP_OLDEST keeps tryEmit from failing: if the collector lags, the older pending effect
     * gives way to the newer one.
     */
    var eventChannel =
        MutableSharedFlow<ApplyEffect>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
        private set

    /**
     * Replaced when a debounced lookup finishes and cleared on focus or selection; reduce() must
     * run afterwards for the UI to reflect it.
     */
    var locationSuggestions = listOf<LocationSuggestion>()
        private set

    /**
     * Mutated in place by the change handlers, so each handler must call reduce() afterwards or
     * the UI shows stale values.
     */
    private var formState = FormState()

    /**
     * Replaced through copy() rather than mutated, so each focus event produces a new snapshot for
     * the reducer.
     */
    private var interactionState = FieldInteractionState()

    data class FieldInteractionState(
        val emailHasBeenFocused: Boolean = false,
        val fullNameHasBeenFocused: Boolean = false,
        val phoneHasBeenFocused: Boolean = false,
        val coverLetterFocused: Boolean = false,
        val locationFocused: Boolean = false,
        val roleFocused: Boolean = false,
        val formSubmitted: Boolean = false
    ) {
        companion object {
            /**
             * Used on submit so that every field is treated as touched and can show its validation
             * errors at once.
             */
            fun allTouched() = FieldInteractionState(
                emailHasBeenFocused = true,
                fullNameHasBeenFocused = true,
                phoneHasBeenFocused = true,
                coverLetterFocused = true,
                locationFocused = true,
                roleFocused = true,
                formSubmitted = true
            )
        }
    }

    /**
     * Read once at construction; onSubmitClicked sets it on success, so a ViewModel recreated from
     * the same saved state skips loading the form.
     */
    val applyCompleted: Boolean = savedStateHandle.get<Boolean?>("apply_completed") ?: false

    init {
        // An already submitted application does not need the form again
        if (applyCompleted.not()) {
            loadForm()
        }
    }

    /**
     * Runs again on every reduce, so validation always matches the current FormState.
     */
    private fun validate() = formValidator.validate(formState)

    private fun isThailand(): Boolean = CurrentUserProvider.country == Country.TH

    /**
     * Rebuilds the whole UI state from the form values, validation, interaction flags, parameters,
     * region and previous UI state.
     */
    private fun reduce() = updateUiState(
        QuickApplyReducer.reduce(
            viewmodel = this,
            formState = formState,
            validation = validate(),
            fieldInteractionState = interactionState,
            application = formSendArgs,
            uiState = currentUiState,
            isThailand = isThailand()
        )
    )

    fun updateUiState(uiState: QuickApplyUiState) {
        _uiState.value = uiState
    }

    val currentUiState get() = _uiState.value

    /**
     * Each result the details flow emits is reduced against the current form and UI state, so
     * loading, data and error stages all reach the UI in turn.
     */
    fun loadForm() {
        viewModelScope.launch {
            getFormDetails(formSendArgs.jobId, formSendArgs.advertiserId, formSendArgs.applyUrl)
                .collect { result ->
                    updateUiState(
                        QuickApplyReducer.reduceFormLoaded(
                            viewmodel = this@QuickApplyViewModel,
                            formState = formState,
                            detailsResult = result,
                            interactionState = interactionState,
                            application = formSendArgs,
                            uiState = currentUiState,
                            validation = validate(),
                            isThailand = isThailand()
                        )
                    )
                }
        }
    }

    fun removeResume() {
        uploadJob?.cancel()
        // The upload is cancelled first so that none of its later results can overwrite the
        // removal in the UI.
        updateUiState(QuickApplyReducer.reduceFileRemoved(this, formState.resume, currentUiState))
    }

    fun onFullNameChanged(value: String) {
        formState.fullName = value
        reduce()
    }

    fun onCoverLetterFocused() {
        interactionState = interactionState.copy(coverLetterFocused = true)
        reduce()
    }

    fun onEmailChanged(value: String) {
        formState.email = value
        reduce()
    }

    fun onEmailFocused() {
        interactionState = interactionState.copy(emailHasBeenFocused = true)
        reduce()
    }

    fun onFileSelected(uri: Uri) {
        uploadJob?.cancel()
        // The URI is recorded on the resume before the upload starts, so the reducer already sees
        // the selected file while the first result arrives.
        formState.resume.select(uri)
        uploadJob = viewModelScope.launch {
            uploadResume(uri).collect { result ->
                updateUiState(
                    QuickApplyReducer.reduceUploadState(
                        this@QuickApplyViewModel,
                        result,
                        formState.resume,
                        currentUiState
                    )
                )
                // The reducer has already run against the resume state from before this result.
                // The resume is updated afterwards, so the next reduce sees the upload id or file
                // url. Results without data only update the UI.
                if (result.data != null) {
                    if (result is Resource.ResourceLoading) {
                        // A loading result with data is expected to carry UploadStarted. Any other
                        // payload throws here.
                        formState.resume.onUploadStarted((result.data as UploadState.UploadStarted).uploadId)
                    } else if (result is Resource.ResourceSuccess) {
                        formState.resume.onUploadCompleted((result.data as UploadState.UploadCompleted).fileUrl)
                    }
                }
            }
        }
    }

    fun onPhoneChanged(value: String) {
        formState.phone = value
        reduce()
    }

    fun onFullNameFocused() {
        interactionState = interactionState.copy(fullNameHasBeenFocused = true)
        reduce()
    }

    fun onLocationChanged(value: String, delayMillis: Long = 500L) {
        // Repeating the same text does nothing, so no lookup is restarted. For example, typing
        // "Ba" and then "Ban" within 500 ms cancels the first job during its delay, and only "Ban"
        // is looked up.
        if (value != formState.location) {
            formState.location = value
            reduce()
            locationJob?.cancel()
            locationJob = viewModelScope.launch {
                // Debounce: a newer input cancels this lookup while it waits
                delay(delayMillis)
                // The loading flag is shown only after the debounce delay, just before the lookup
                // runs.
                updateUiState(QuickApplyReducer.reduceLoading(true, currentUiState))
                locationSuggestions = locationSuggestion(value, 5)
                // The reduce afterwards publishes the new suggestions together with the current
                // form state.
                reduce()
            }
        }
    }

    fun onLocationFocused() {
        interactionState = interactionState.copy(locationFocused = true)
        // Focusing clears old suggestions so that results for an earlier value are not shown
        // again.
        locationSuggestions = emptyList()
        reduce()
    }

    fun onLocationSelected(value: String) {
        // Cancelling the pending lookup stops a late result from bringing the list back after the
        // user has picked a suggestion.
        locationJob?.cancel()
        formState.location = value
        locationSuggestions = emptyList()
        reduce()
    }

    fun onCoverLetterChanged(value: String) {
        formState.coverLetter = value
        reduce()
    }

    fun onPhoneFocused() {
        interactionState = interactionState.copy(phoneHasBeenFocused = true)
        reduce()
    }

    fun onViewJobClicked(context: Context) {
        // The job link is built for the current user's country, not for any value in the
        // parameters.
        val uri = JobUrlBuilder.buildUri(context, CurrentUserProvider.country, formSendArgs.jobId)
        eventChannel.tryEmit(ApplyEffect.OpenUrl(uri))
    }

    fun onRoleChanged(value: String) {
        formState.role = value
        reduce()
    }

    fun onRoleFocused() {
        interactionState = interactionState.copy(roleFocused = true)
        reduce()
    }


    fun onSubmitClicked() {
        // Every field is marked as touched and the state is reduced before the validity check, so
        // an invalid form shows all its errors and nothing is sent.
        interactionState = FieldInteractionState.allTouched()
        reduce()
        if (validate().isValid) {
            viewModelScope.launch {
                submitForm(
                    formSendArgs.jobId,
                    formSendArgs.advertiserId,
                    formSendArgs.applyUrl,
                    formState
                ).collect { result ->
                    updateUiState(QuickApplyReducer.reduceApplyResult(this@QuickApplyViewModel, result))
                    // Only a successful result is tracked, saved as completed and emitted as an
                    // effect; loading and error results only update the UI.
                    if (result is Resource.ResourceSuccess) {
                        quickApplyAnalyticsHandler.trackApplySubmitted(formSendArgs.jobId)
                        // Storing this in the saved state lets a ViewModel recreated later know
                        // that the form must not be loaded again.
                        savedStateHandle["apply_completed"] = true
                        eventChannel.tryEmit(ApplyEffect.ApplySuccess(formSendArgs.jobId))
                    }
                }
            }
        }
    }

    fun onDismissClicked() {
        eventChannel.tryEmit(ApplyEffect.Dismiss)
    }

    fun onPrivacyPolicyClicked() {
        eventChannel.tryEmit(ApplyEffect.OpenUrl(Uri.parse(Environment.siteConfig.privacyPolicyUrl)))
    }

    fun onTermsClicked() {
        eventChannel.tryEmit(ApplyEffect.OpenUrl(Uri.parse(Environment.siteConfig.termOfServiceUrl)))
    }
}
