/*
 * Turns the view model's load and upload results into ProfileUiState. A load failure becomes Error
 * with its retry, and a loaded form carries a FileUploadState whose callbacks point back at the
 * view model's resume handlers. While uploading it shows the picked name; on success it shows the
 * fileUrl of the UploadCompleted result, so any other data type there throws.
 */
package com.dorvodex.android.features.myprofile.presentation

import app.myprofile.model.ErrorType
import app.roles.singletons.FileUploadState
import app.roles.singletons.ProfileUiState
import com.dorvodex.android.R
import com.dorvodex.android.domain.JoraException
import domain.UploadState
import resource.Resource
import ui.jobs.ErrorMapper

/**
 * Builds the create/edit profile form's state: the error state with its retry, and the resume
 * field's upload state.
 */
class CreateEditProfileMapper(private val errorMapper: ErrorMapper) {

    /**
     * An explicit messageRes wins; otherwise the errorMapper picks the message for the error.
     */
    fun buildErrorState(error: JoraException, onRetry: () -> Unit, messageRes: Int?): ProfileUiState =
        ProfileUiState.Error(messageRes ?: errorMapper.toMessageId(error), onRetry)

    /** The loaded form, its resume field showing the saved file (or none). */
    fun loadedState(viewModel: CreateEditProfileViewModel, form: CreateEditProfileViewModel.FormData): ProfileUiState =
        ProfileUiState.Loaded(resumeState(viewModel, form.resume.name, null))

    /** The loaded form while a resume uploads, once it is stored, or after it failed. */
    fun withResumeUploadState(
        viewModel: CreateEditProfileViewModel,
        resource: Resource<Any?>,
        form: CreateEditProfileViewModel.FormData,
    ): ProfileUiState = ProfileUiState.Loaded(
        when (resource) {
            is Resource.ResourceLoading -> FileUploadState.UploadingInProgress(viewModel.uploadingFileName, viewModel::onCancelUploadClicked)
            is Resource.ResourceSuccess -> resumeState(viewModel, (resource.data as UploadState.UploadCompleted).fileUrl, null)
            is Resource.ResourceError -> FileUploadState.AttemptedFileUpload(
                filename = viewModel.uploadingFileName,
                retryUpload = viewModel::onRetryUploadClicked,
                uploadNewFile = viewModel::onUploadResumeClicked,
                errorMsgId = when ((resource.error as? CreateEditProfileViewModel.UploadFailure)?.errorType) {
                    // Only an UploadFailure carries an errorType; any other error, or another
                    // error type, gets the generic upload-failed message.
                    ErrorType.SIZE_ERROR -> R.string.profile_form_resume_too_large
                    ErrorType.FORMAT_ERROR -> R.string.profile_form_resume_wrong_format
                    else -> R.string.profile_form_resume_upload_failed
                },
            )
        }
    )

    /**
     * A blank name, including the empty default of a new form, means no resume yet. Any other name
     * shows as an attempted upload without a retry action.
     */
    private fun resumeState(viewModel: CreateEditProfileViewModel, fileName: String, errorMsgId: Int?): FileUploadState =
        if (fileName.isBlank()) {
            FileUploadState.NoFileUploaded(viewModel::onUploadResumeClicked, errorMsgId)
        } else {
            FileUploadState.AttemptedFileUpload(filename = fileName, uploadNewFile = viewModel::onUploadResumeClicked, errorMsgId = errorMsgId)
        }
}
