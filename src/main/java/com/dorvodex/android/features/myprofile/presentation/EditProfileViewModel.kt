/*
 * Keeps an editable profile form in memory and turns each edit, focus or upload event into a new
 * Compose state. Each handler changes the form or the per-field interaction flags, then calls
 * updateUiState, which validates the whole form again and has the mapper build a fresh state.
 * Loading the saved profile starts in init. Resume uploads and location lookups run as coroutines
 * held in job fields, so a newer request cancels the older one. One-off events such as opening the
 * document picker go out through the effects flow.
 */
package com.dorvodex.android.features.myprofile.presentation

import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import quickapply.LocationSuggestion
import quickapply.LocationSuggestionItem
import quickapply.UploadResume
import quickapply.UploadState
import mapping.ProfileMapper
import uistate.ProfileUiState
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import resource.Resource
import user.UserRepository
import profile.FormValidationResult
import profile.FormValidator
import profile.ProfileForm
import profile.ProfileRepository

class EditProfileViewModel(
    private val profileRepository: ProfileRepository,
    private val uploadResume: UploadResume,
    private val userRepository: UserRepository,
    private val locationSuggestion: LocationSuggestion,
    private val formValidator: FormValidator,
    private val mapper: ProfileMapper
) : ViewModel() {

    /**
     * Mutable form shared by every handler, the upload coroutine and the mapper; only
     * loadProfileDetails replaces it, so edits made before the load finishes are overwritten by
     * the loaded values.
     */
    private var form: ProfileForm = ProfileForm()
    private var fileSelectJob: Job? = null
    private var locationSearchJob: Job? = null
    /**
     * Immutable flags handed to the mapper with the validation result; handlers replace them
     * through copy and never change them in place.
     */
    private var fieldInteractionState = ProfileApplyFieldInteractionState()
    /**
     * Stays null until the first updateUiState call or upload emission, so the UI has to handle an
     * absent state.
     */
    var uiState: ProfileUiState? by mutableStateOf(null)

    var locationSuggestions = listOf<LocationSuggestionItem>()
        private set

    /**
     * With one buffer slot and DROP_OLDEST, tryEmit returns without suspending; because replay is
     * zero, an effect emitted while nothing collects is lost.
     */
    val effects = MutableSharedFlow<ProfileApplyEffect>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    init {
        loadProfileDetails()
    }

    private fun updateUiState() {
        // Validation runs again on every call, so the mapped state always reflects the current
        // form and flags.
        uiState = mapper.toUiState(this, validateForm(), fieldInteractionState, form)
    }

    private fun validateForm(): FormValidationResult =
        formValidator.validate(form)

    private fun loadProfileDetails() {
        viewModelScope.launch {
            // A null profile leaves the default form in place and does not update the state.
            profileRepository.getCurrentProfile()?.let { profile ->
                form = mapper.toForm(profile, userRepository.getCurrentUser().nameRes)
                updateUiState()
            }
        }
    }

    fun onCancel() {

    }

    fun onDateChanged(newValue: LocalDate) {
        form.let {
            // Day and month are zero-padded and the year has four digits, so day 5 of month 3
            // gives "05/03/" followed by the year.
            val formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy")
            it.setDate(newValue.format(formatter))
        }
        updateUiState()
    }

    fun onPhoneChanged(newValue: String) {
        form.setPhone(newValue)
        updateUiState()
    }

    fun onEmailFocused() {
        fieldInteractionState = fieldInteractionState.copy(emailHasBeenFocused = true)
        updateUiState()
    }

    fun onFileSelected(uri: Uri) {
        // Cancelling the previous upload stops its emissions from overwriting the state of the
        // newly picked file.
        fileSelectJob?.cancel()
        form.resume.setUri(uri)

        fileSelectJob = viewModelScope.launch {
            uploadResume.upload(
                fileUri = uri,
            ).collect { value ->
                uiState = mapper.toUploadUiState(this@EditProfileViewModel, value, form)

                when (value) {
                    is Resource.Loading -> Unit
                    is Resource.Started -> form.resume.onUploadStarted((value.data as UploadState.UploadStarted).fileName)
                    is Resource.Completed -> form.resume.onUploadCompleted((value.data as UploadState.UploadCompleted).url)
                }
            }
        }
    }

    fun onFirstNameChanged(newValue: String) {
        form.setFirstName(newValue)
        updateUiState()
    }

    fun onFirstNameFocused() {
        fieldInteractionState = fieldInteractionState.copy(firstNameHasBeenFocused = true)
        updateUiState()
    }

    fun onLastNameChanged(newValue: String) {
        form.setLastName(newValue)
        updateUiState()
    }

    fun onLastNameFocused() {
        fieldInteractionState = fieldInteractionState.copy(lastNameHasBeenFocused = true)
        updateUiState()
    }

    fun onLocationChanged(newValue: String, debounceMillis: Long = 500) {
        // Unchanged input returns early, so no new search is scheduled and a pending one keeps
        // running.
        if (newValue == form.location) return
        form.setLocation(newValue)
        updateUiState()

        // Debounce suggestion lookups; a newer input cancels the pending one
        locationSearchJob?.cancel()
        locationSearchJob = viewModelScope.launch {
            // Typing "Lo" and then "Lon" within 500 ms cancels the first job while it waits here,
            // so only "Lon" is looked up.
            delay(debounceMillis)
            updateUiState()
            locationSuggestions = locationSuggestion.suggest(newValue, 5)
            updateUiState()
        }
    }

    fun onLocationFocused() {
        fieldInteractionState = fieldInteractionState.copy(locationHasBeenFocused = true)
        // Clearing on focus hides suggestions left over from an earlier search.
        locationSuggestions = emptyList()
        updateUiState()
    }

    fun onLocationSelected(selection: String) {
        // Cancelling stops a pending debounced search from filling the list again after a choice
        // has been made.
        locationSearchJob?.cancel()
        form.setLocation(selection)
        locationSuggestions = emptyList()
        updateUiState()
    }

    fun onCoverLetterChanged(newValue: String) {
        form.setCoverLetter(newValue)
        updateUiState()
    }

    fun onPhoneFocused() {
        fieldInteractionState = fieldInteractionState.copy(phoneHasBeenFocused = true)
        updateUiState()
    }

    fun onOptionSelected(index: Int) {
        form.setSelectedIndex(index)
        updateUiState()
    }

    fun onRoleChanged(newValue: String) {
        form.setRole(newValue)
        updateUiState()
    }

    fun onRoleFocused() {
        fieldInteractionState = fieldInteractionState.copy(roleHasBeenFocused = true)
        updateUiState()
    }

    fun onSubmit() {
        // Setting every flag, formSubmitted included, has the state mapped as though every field
        // had been visited.
        fieldInteractionState = ProfileApplyFieldInteractionState.allTrue()
        updateUiState()

        // Validation runs here a second time, apart from the run inside updateUiState.
        val isValid = validateForm()

        isValid.showErrors()
    }

    fun onUploadClicked() {
        effects.tryEmit(ProfileApplyEffect.OpenDocumentPicker)
    }

    data class ProfileApplyFieldInteractionState(
        val emailHasBeenFocused: Boolean = false,
        val firstNameHasBeenFocused: Boolean = false,
        val lastNameHasBeenFocused: Boolean = false,
        val phoneHasBeenFocused: Boolean = false,
        val coverLetterFocused: Boolean = false,
        val locationHasBeenFocused: Boolean = false,
        val roleHasBeenFocused: Boolean = false,
        val formSubmitted: Boolean = false,
    ) {

        companion object {

            /**
             * Used by onSubmit; it is the only place where coverLetterFocused and formSubmitted
             * become true.
             */
            fun allTrue() =
                ProfileApplyFieldInteractionState(
                    emailHasBeenFocused = true,
                    firstNameHasBeenFocused = true,
                    lastNameHasBeenFocused = true,
                    phoneHasBeenFocused = true,
                    coverLetterFocused = true,
                    locationHasBeenFocused = true,
                    roleHasBeenFocused = true,
                    formSubmitted = true
                )
        }
    }

    fun onItemSelected(id: Int) {
        form.setSelectedItemId(id)
        updateUiState()
    }

    fun onSaveClicked() {
        // Cancelling the upload stops its emissions from changing the form or the state after the
        // form is handed to the mapper.
        fileSelectJob?.run {
            cancel()
        }

        mapper.submit(this, form)
    }
}
