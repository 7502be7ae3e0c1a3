/*
 * Collects resume upload resources, rebuilding the UI state from each one and, on success, storing
 * the uploaded file URL on the form's resume.
 */
package com.dorvodex.android.features.myprofile.presentation

import domain.UploadState
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

internal class UploadStateCollector(
    private val viewModel: CreateEditProfileViewModel,
) : FlowCollector<Resource<Any?>> {
    override suspend fun emit(value: Resource<Any?>) {
        // formData must be non-null for every emission, or the non-null assertion throws.
        viewModel.setUiState(
            viewModel.mapper.withResumeUploadState(
                viewModel,
                value,
                viewModel.formData!!,
            ),
        )
        if (value is Resource.ResourceSuccess) {
            val data = value.data as UploadState.UploadCompleted
            viewModel.formData!!.resume.update(data.fileUrl)
        }
    }
}
