/*
 * Builds the search header state and error states for the search screen, reading the current
 * country from UserRepository and routing retries back to the SearchViewModel.
 */
package ui.search

import callbacks.RetryCallback
import com.dorvodex.android.domain.mapToErrorType
import errors.ErrorState
import state.CountryState
import state.SearchHeaderState
import ui.jobs.ErrorMapper
import user.UserRepository
import viewmodel.SearchViewModel

class SearchViewStateFactory(
	private val userRepository: UserRepository,
	private val errorViewStateMapper: ErrorMapper
) {

	private fun createCountryState(switchCountry: () -> Unit) =
		when {
			// The country switch appears only when the current country is not operating, labelled
			// with its name resource.
			userRepository.currentCountry().isOperating -> CountryState.Hidden
			else -> CountryState.Switch(
				userRepository.currentCountry().nameRes,
				switchCountry
			)
		}

	fun mapError(viewModel: SearchViewModel, cause: Throwable, r: RetryCallback?): ErrorState {
		val errorType = cause.mapToErrorType()
		return errorViewStateMapper.toErrorState(
				errorType = errorType,
				retry = { retry(viewModel, r) },
				onVacancyError = null
		)
	}

	/**
	 * Retry does not reload here; it flags the view model with the callback r.
	 */
	private fun retry(viewModel: SearchViewModel, r: RetryCallback?) {
		viewModel.updateRetry(true, r)
	}

	fun createState(
		visible: Boolean,
		openAutoComplete: () -> Unit,
		onError: (Any?, Any?) -> Unit,
		switchCountry: () -> Unit
	) = SearchHeaderState(
		visible = visible,
		onClick = openAutoComplete,
		country = createCountryState(switchCountry),
		error = onError
	)
}
