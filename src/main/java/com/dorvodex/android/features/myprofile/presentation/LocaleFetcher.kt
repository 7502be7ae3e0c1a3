/*
 * Resolves roles for the given locale through the view model's industries and roles use case.
 */
package com.dorvodex.android.features.myprofile.presentation

import java.util.Locale

internal class LocaleFetcher(
    private val viewModel: CreateEditProfileViewModel,
    private val locale: Locale,
) {
    suspend operator fun invoke() = viewModel.industriesAndRolesUseCase.resolveRoles(locale)
}
