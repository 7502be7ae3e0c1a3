package com.dorvodex.android.features.myprofile.presentation

import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.features.FeatureFlag
import app.features.FeatureFlagRepository
import app.myprofile.model.ErrorType
import app.myprofile.model.Profile
import app.myprofile.model.ProfileResult
import app.myprofile.model.WorkingRightsState
import com.dorvodex.android.R
import com.dorvodex.android.ng.domain.Country
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import profile.data.ProfileRepository
import ui.jobs.ErrorMapper
import user.UserRepository

/**
 * The create or edit profile form: loads the user's profile (an empty form when there is none),
 * takes the user's changes and resume, checks the form and saves it to the server.
 */
class CreateEditProfileViewModel(
    val profileRepository: ProfileRepository,
    private val userRepository: UserRepository,
    val featureManager: FeatureFlagRepository,
    private val errorMapper: ErrorMapper,
) : ViewModel() {

    /** Null while the profile loads. */
    var formData: FormData? by mutableStateOf(null)
        private set

    /** Shown once the user has tried to save: the message of each invalid field. */
    var errors: FormErrors by mutableStateOf(FormErrors())
        private set

    var isLoading by mutableStateOf(true)
        private set

    /** A message for the user (load, upload or save failure), cleared when dismissed. */
    var message: Int? by mutableStateOf(null)
        private set

    var isEditing by mutableStateOf(false)
        private set

    val eventChannel = MutableSharedFlow<CreateEditEvent>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private var profile: Profile? = null
    private var submitted = false

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            isLoading = true
            try {
                profile = profileRepository.refreshProfile(force = false)
                isEditing = profile != null
                formData = profile?.let(::toForm) ?: FormData()
            } catch (e: Exception) {
                message = errorMapper.mapToMessageId(e)
            }
            isLoading = false
        }
    }

    fun onFirstNameChanged(value: String) = update { copy(firstName = value) }
    fun onLastNameChanged(value: String) = update { copy(lastName = value) }
    fun onPhoneChanged(value: String) = update { copy(phone = value) }
    fun onLocationChanged(value: String) = update { copy(location = value) }
    fun onAboutMeChanged(value: String) = update { copy(aboutMe = value) }
    fun onCurrentRoleChanged(value: String) = update { copy(currentRole = value) }
    fun onWorkRightsChanged(eligible: Boolean) = update { copy(eligibleToWork = eligible) }
    fun onVisibilityChanged(hidden: Boolean) = update { copy(hidden = hidden) }

    fun onMessageDismissed() {
        message = null
    }

    /** Uploads the picked file at once; the form keeps the name the server gives it. */
    fun onResumeSelected(uri: Uri, fileName: String) {
        viewModelScope.launch {
            isLoading = true
            when (val result = profileRepository.uploadResume(uri, fileName)) {
                is ProfileResult.Message -> update { copy(resume = result.resume) }
                is ProfileResult.Failure -> message = when (result.errorType) {
                    ErrorType.SIZE_ERROR -> R.string.profile_form_resume_too_large
                    ErrorType.FORMAT_ERROR -> R.string.profile_form_resume_wrong_format
                    ErrorType.UNKNOWN -> R.string.profile_form_resume_upload_failed
                }
            }
            isLoading = false
        }
    }

    fun onSaveClicked() {
        val form = formData ?: return
        viewModelScope.launch {
            submitted = true
            val resumeOptional = featureManager.fetchFlag(FeatureFlag.PROFILE_OPTIONAL_RESUME)
            errors = validate(form, resumeOptional)
            if (!errors.isValid) return@launch
            isLoading = true
            try {
                profileRepository.updateProfile(toProfile(form))
                eventChannel.emit(CreateEditEvent.Saved)
            } catch (e: Exception) {
                message = errorMapper.mapToMessageId(e)
            }
            isLoading = false
        }
    }

    private fun update(change: FormData.() -> FormData) {
        val form = formData ?: return
        formData = form.change()
        // Errors are shown once the user has tried to save, and follow each change from then on.
        if (submitted) viewModelScope.launch {
            errors = validate(formData!!, featureManager.fetchFlag(FeatureFlag.PROFILE_OPTIONAL_RESUME))
        }
    }

    private fun validate(form: FormData, resumeOptional: Boolean) = FormErrors(
        firstName = R.string.profile_form_error_required.takeIf { form.firstName.isBlank() },
        lastName = R.string.profile_form_error_required.takeIf { form.lastName.isBlank() },
        phone = when {
            form.phone.isBlank() -> R.string.profile_form_error_required
            !PHONE.matches(form.phone.replace(" ", "")) -> R.string.profile_form_error_phone
            else -> null
        },
        location = R.string.profile_form_error_required.takeIf { form.location.isBlank() },
        resume = R.string.profile_form_error_resume.takeIf { !resumeOptional && form.resume.isBlank() },
    )

    private fun toForm(profile: Profile) = FormData(
        firstName = profile.firstName,
        lastName = profile.lastName,
        phone = profile.phoneNumber.number,
        location = profile.location,
        aboutMe = profile.aboutMe.orEmpty(),
        currentRole = profile.currentRole?.title.orEmpty(),
        resume = profile.resume.filename,
        eligibleToWork = profile.workRights[userRepository.country.code] != WorkingRightsState.REQUIRE_SPONSORSHIP,
        hidden = profile.visibility == Profile.Visibility.HIDDEN,
    )

    /** The saved profile keeps every field this form does not show. */
    private fun toProfile(form: FormData): Profile {
        val country = userRepository.country
        val workRights = WorkingRightsState.ELIGIBLE.takeIf { form.eligibleToWork } ?: WorkingRightsState.REQUIRE_SPONSORSHIP
        val phoneNumber = Profile.PhoneNumber(country.code, country.callingCode, form.phone.replace(" ", ""))
        val visibility = if (form.hidden) Profile.Visibility.HIDDEN else Profile.Visibility.STANDARD
        val currentRole = form.currentRole.takeIf { it.isNotBlank() }?.let {
            Profile.Role(it, profile?.currentRole?.startDate)
        }
        return profile?.copy(
            firstName = form.firstName.trim(),
            lastName = form.lastName.trim(),
            phoneNumber = phoneNumber,
            location = form.location.trim(),
            aboutMe = form.aboutMe.takeIf { it.isNotBlank() },
            currentRole = currentRole,
            resume = Profile.Resume(form.resume),
            workRights = profile!!.workRights + (country.code to workRights),
            visibility = visibility,
        ) ?: Profile(
            aboutMe = form.aboutMe.takeIf { it.isNotBlank() },
            firstName = form.firstName.trim(),
            lastName = form.lastName.trim(),
            phoneNumber = phoneNumber,
            location = form.location.trim(),
            locationComponents = null,
            locationCoordinates = null,
            dob = null,
            citizenship = null,
            currentRole = currentRole,
            highestEducation = null,
            gender = null,
            resume = Profile.Resume(form.resume),
            workRights = mapOf(country.code to workRights),
            visibility = visibility,
            shiftAvailability = null,
            workHistories = null,
            jobTypes = null,
            selectedRoles = null,
        )
    }

    data class FormData(
        val firstName: String = "",
        val lastName: String = "",
        val phone: String = "",
        val location: String = "",
        val aboutMe: String = "",
        val currentRole: String = "",
        val resume: String = "",
        val eligibleToWork: Boolean = true,
        val hidden: Boolean = false,
    )

    /** Each field's error message, null when the field is valid. */
    data class FormErrors(
        val firstName: Int? = null,
        val lastName: Int? = null,
        val phone: Int? = null,
        val location: Int? = null,
        val resume: Int? = null,
    ) {
        val isValid get() = listOf(firstName, lastName, phone, location, resume).all { it == null }
    }

    sealed class CreateEditEvent {
        data object Saved : CreateEditEvent()
    }

    private companion object {
        /** A local phone number: 6 to 15 digits (spaces are dropped first). */
        val PHONE = Regex("^[0-9]{6,15}$")

        val Country.callingCode: String
            get() = when (this) {
                Country.AR -> "54"; Country.AU -> "61"; Country.BD -> "880"; Country.BR -> "55"
                Country.CA, Country.US -> "1"; Country.CL -> "56"; Country.CO -> "57"; Country.EC -> "593"
                Country.ES -> "34"; Country.FR -> "33"; Country.GB -> "44"; Country.HK -> "852"
                Country.ID -> "62"; Country.IE -> "353"; Country.IN -> "91"; Country.MX -> "52"
                Country.MY -> "60"; Country.NZ -> "64"; Country.PE -> "51"; Country.PH -> "63"
                Country.PT -> "351"; Country.TH -> "66"
            }
    }
}
