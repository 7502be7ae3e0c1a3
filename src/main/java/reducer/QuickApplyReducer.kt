/*
 * Turns the quick-apply form data, its validation and the user's interaction flags into the next
 * QuickApplyUiState. reduce builds the Form state, and the other functions handle single events.
 * reduceFormLoaded writes profile values into the mutable FormState and then calls reduce. The
 * removal, upload, loading and apply functions change only their part of a Form and return any
 * other state unchanged. reduceApplyResult reads viewmodel.currentUiState, and every other
 * function takes the current state as a parameter.
 */
package reducer

import com.dorvodex.android.features.quickapply.data.network.response.Attributes
import com.dorvodex.android.features.quickapply.presentation.QuickApplyParams
import com.dorvodex.android.features.quickapply.presentation.QuickApplyViewModel
import com.dorvodex.android.features.quickapply.presentation.QuickApplyViewModel.FieldInteractionState
import domain.FormState
import domain.FormValidator
import resource.Resource
import ui.QuickApplyUiState
import ui.QuickApplyUiState.Field

/**
 * Builds the quick-apply screen's state. A field's error shows once the user has been in the field,
 * and every error shows once the form was submitted. A submitted application stays submitted.
 */
object QuickApplyReducer {
    /**
     * Each error is kept only once its flag is set: full name, email and location on their own
     * focus flags, and the resume on formSubmitted. Phone, cover letter and role never carry one.
     * isSubmitting and submitFailed carry over from a current Form and start false otherwise.
     */
    fun reduce(
        viewmodel: QuickApplyViewModel,
        formState: FormState,
        validation: FormValidator.Validation,
        fieldInteractionState: FieldInteractionState,
        application: QuickApplyParams,
        uiState: QuickApplyUiState,
        isThailand: Boolean,
    ): QuickApplyUiState {
        // A Submitted state is returned as it is, so later form or validation changes never bring
        // the form back.
        if (uiState is QuickApplyUiState.Submitted) return uiState
        val current = uiState as? QuickApplyUiState.Form
        val touched = fieldInteractionState
        // The resume keeps the current Form's other resume values, such as an upload in progress,
        // and only its file name and error are replaced.
        return QuickApplyUiState.Form(
            fullName = Field(formState.fullName, validation.fullName.takeIf { touched.fullNameHasBeenFocused }),
            email = Field(formState.email, validation.email.takeIf { touched.emailHasBeenFocused }),
            phone = Field(formState.phone),
            location = Field(formState.location, validation.location.takeIf { touched.locationFocused }),
            coverLetter = Field(formState.coverLetter),
            role = Field(formState.role),
            locationSuggestions = viewmodel.locationSuggestions.map { it.location },
            isLoadingSuggestions = false,
            resume = (current?.resume ?: QuickApplyUiState.Resume()).copy(
                fileName = formState.resume.fileName,
                error = validation.resume.takeIf { touched.formSubmitted },
            ),
            isSubmitting = current?.isSubmitting ?: false,
            submitFailed = current?.submitFailed ?: false,
        )
    }

    /** A loaded form fills the fields the user has not filled yet from the profile the service gave. */
    fun reduceFormLoaded(
        viewmodel: QuickApplyViewModel,
        formState: FormState,
        detailsResult: Resource<Attributes>,
        interactionState: FieldInteractionState,
        application: QuickApplyParams,
        uiState: QuickApplyUiState,
        validation: FormValidator.Validation,
        isThailand: Boolean,
    ): QuickApplyUiState = when (detailsResult) {
        is Resource.ResourceLoading -> uiState
        is Resource.ResourceError -> QuickApplyUiState.LoadError
        is Resource.ResourceSuccess -> {
            val details = detailsResult.data
            // Only blank fields are filled, so typed input wins: a typed name Ana stays Ana when
            // the profile holds Ana Lopez. A missing profile value fills the empty string.
            if (formState.fullName.isBlank()) formState.fullName = details.fullName.orEmpty()
            if (formState.email.isBlank()) formState.email = details.email.orEmpty()
            if (formState.phone.isBlank()) formState.phone = details.phoneNumber?.number.orEmpty()
            if (formState.location.isBlank()) formState.location = details.residentialLocation.orEmpty()
            if (formState.role.isBlank()) formState.role = details.currentPosition.orEmpty()
            val profileResume = details.resumeUpload
            // This runs only when the form has no upload of its own and the profile resume has an
            // id. That id is passed to onUploadStarted, and also to onUploadCompleted when the
            // profile gives no file name.
            if (formState.resume.uploadId == null && profileResume?.id != null) {
                // The profile's resume is already on the server.
                formState.resume.fileName = profileResume.fileName
                formState.resume.onUploadStarted(profileResume.id)
                formState.resume.onUploadCompleted(profileResume.fileName ?: profileResume.id)
            }
            reduce(viewmodel, formState, validation, interactionState, application, uiState, isThailand)
        }
    }

    fun reduceFileRemoved(viewmodel: QuickApplyViewModel, resume: FormState.Resume, uiState: QuickApplyUiState): QuickApplyUiState {
        resume.clear()
        // The form-state resume is cleared even when the UI state is not a Form.
        return (uiState as? QuickApplyUiState.Form)?.copy(resume = QuickApplyUiState.Resume()) ?: uiState
    }

    fun reduceUploadState(
        viewmodel: QuickApplyViewModel,
        result: Resource<*>,
        resume: FormState.Resume,
        uiState: QuickApplyUiState,
    ): QuickApplyUiState {
        // Each result replaces the whole UI resume, so a previous error or failed flag is dropped,
        // and the name comes from the form-state resume.
        val form = uiState as? QuickApplyUiState.Form ?: return uiState
        return form.copy(
            resume = when (result) {
                is Resource.ResourceLoading -> QuickApplyUiState.Resume(fileName = resume.fileName, isUploading = true)
                is Resource.ResourceSuccess -> QuickApplyUiState.Resume(fileName = resume.fileName)
                is Resource.ResourceError -> QuickApplyUiState.Resume(fileName = resume.fileName, uploadFailed = true)
            }
        )
    }

    fun reduceLoading(isLoading: Boolean, uiState: QuickApplyUiState): QuickApplyUiState =
        (uiState as? QuickApplyUiState.Form)?.copy(isLoadingSuggestions = isLoading) ?: uiState

    fun reduceApplyResult(viewmodel: QuickApplyViewModel, result: Resource<*>): QuickApplyUiState {
        val uiState = viewmodel.currentUiState
        val form = uiState as? QuickApplyUiState.Form ?: return uiState
        // Loading clears an earlier failure, and success moves to Submitted, which reduce then
        // keeps.
        return when (result) {
            is Resource.ResourceLoading -> form.copy(isSubmitting = true, submitFailed = false)
            is Resource.ResourceError -> form.copy(isSubmitting = false, submitFailed = true)
            is Resource.ResourceSuccess -> QuickApplyUiState.Submitted
        }
    }
}
