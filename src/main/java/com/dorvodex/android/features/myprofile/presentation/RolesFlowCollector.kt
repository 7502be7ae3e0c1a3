/*
 * Returns the first value emitted by the citizenship countries flow, suspending until one arrives.
 */
package com.dorvodex.android.features.myprofile.presentation

import kotlinx.coroutines.flow.first

internal class RolesFlowCollector(
    private val viewModel: CreateEditProfileViewModel,
) {
    suspend operator fun invoke() =
        viewModel.citizenshipCountriesUseCase
            .observeCitizenshipCountries()
            .first()
}
