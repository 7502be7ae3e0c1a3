/*
 * Fetches job titles through the view model's use case without forcing a refresh.
 */
package com.dorvodex.android.features.myprofile.presentation

internal class ProfileRefreshTask(
    private val viewModel: CreateEditProfileViewModel,
) {
    suspend operator fun invoke() = viewModel.jobTitlesUseCase.getJobTitles(forceRefresh = false)
}
