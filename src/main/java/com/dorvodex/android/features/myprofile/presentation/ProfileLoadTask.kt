/*
 * Loads the data the create/edit profile screen needs, in two phases. First it starts concurrent
 * fetches in the given scope: localized roles and job titles when includeRoles is set, and
 * citizenship countries when that feature is enabled. It then awaits them and stores industries,
 * roles and country suggestions on the view model. The second phase loads the profile, using
 * onboarding data when there is no profile, and hands both to the view model. Either phase failing
 * sets an error state whose retry action calls changeLocale, while cancellation is rethrown.
 */
package com.dorvodex.android.features.myprofile.presentation

import app.features.FeatureFlag
import app.roles.singletons.ProfileUiState
import com.dorvodex.android.domain.mapToErrorType
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import profile.data.LocalizedRoles

internal class ProfileLoadTask(
    private val includeRoles: Boolean,
    private val viewModel: CreateEditProfileViewModel,
    private val locale: Locale,
) {
    @Suppress("LongMethod", "TooGenericExceptionCaught")
    suspend operator fun invoke(scope: CoroutineScope) {
        // The async fetches start before the location client step, so they run alongside it and
        // are awaited only further down.
        val rolesDeferred =
            if (includeRoles) {
                scope.async { LocaleFetcher(viewModel, locale).invoke() }
            } else {
                null
            }
        val refreshDeferred =
            if (includeRoles) {
                scope.async { ProfileRefreshTask(viewModel).invoke() }
            } else {
                null
            }
        val countriesDeferred =
            if (viewModel.feature.isCitizenshipEnabled()) scope.async { RolesFlowCollector(viewModel).invoke() } else null
        var rolesResponse: LocalizedRoles? = null
        try {
            val useCustomLocationApi = viewModel.featureManager.fetchFlag(FeatureFlag.CUSTOM_AWS_LOCATION_API)
            // When the custom location API flag is off, the location client is obtained up front,
            // and any failure there goes to the catch below.
            if (!useCustomLocationApi) {
                viewModel.awsLocationProvider.getLocationClient()
            }

            if (includeRoles) {
                // A null roles result throws here, and the catch turns it into an error state.
                rolesResponse = rolesDeferred?.await() ?: throw IllegalArgumentException("Roles must be fetched")

                val industries = viewModel.filterAndOrderUseCase.filterAndOrder(rolesResponse, includeOther = false)
                viewModel.setIndustries(industries)

                // A null job-title result is stored as an empty list.
                viewModel.setRoles(refreshDeferred?.await().orEmpty())
            }

            if (viewModel.feature.isCitizenshipEnabled()) {
                val countries = countriesDeferred?.await() ?: throw IllegalArgumentException("Countries must be fetched")
                // An empty country list counts as a failure, just like a missing one.
                if (countries.countries.isEmpty()) throw IllegalArgumentException("Countries must not be empty")

                viewModel.setRoleSuggestions(countries)
            }
        } catch (exception: Exception) {
            // Cancellation is rethrown so that a cancelled load is not shown as an error.
            if (exception is CancellationException) throw exception
            viewModel.setUiState(viewModel.mapper.buildErrorState(exception.mapToErrorType(), { viewModel.changeLocale(locale) }, null))
            // Returning here skips the profile phase entirely.
            return
        }

        runCatching {
            viewModel.setUiState(ProfileUiState.Loading)

            val profile = viewModel.profileRepository.refreshProfile(force = false)
            val onboarding =
                if (profile == null && viewModel.feature.isOnboardingEnabled()) {
                    viewModel.profileOnboardingRepository.fetchProfile()
                } else {
                    null
                }

            // This reuses rolesResponse from the first phase, which is always set when
            // includeRoles is true, and passes true to include the other entry that the industries
            // list above leaves out.
            if (includeRoles) {
                viewModel
                    .eventChannel
                    .tryEmit(
                        CreateEditProfileViewModel.CreateEditEvent.LoadSuggestions(
                            viewModel.filterAndOrderUseCase.filterAndOrder(
                                rolesResponse ?: throw IllegalArgumentException("Roles must be fetched"),
                                true,
                            ),
                            viewModel.roles,
                        ),
                    )
            }

            viewModel.loadProfileDataFor(profile, onboarding)
        }.onFailure { exception ->
            if (exception is CancellationException) throw exception
            // This is the same error handling as the first phase, but runCatching also catches
            // throwables that are not exceptions.
            viewModel.setUiState(viewModel.mapper.buildErrorState(exception.mapToErrorType(), { viewModel.changeLocale(locale) }, null))
        }
    }
}
