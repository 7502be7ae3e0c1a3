package mappers

import actions.FreshJobAction
import com.dorvodex.android.R
import com.dorvodex.android.domain.JoraException
import com.dorvodex.android.domain.NetworkError
import com.dorvodex.android.features.home.presentation.FreshJobsViewModel
import errors.ErrorViewState
import freshjobs.FreshJobViewState

/**
 * The fresh-jobs feed's screen actions and its error state, bound to the view model.
 */
class FreshJobViewStateMapper {
    fun createState(viewModel: FreshJobsViewModel): FreshJobViewState = FreshJobViewState(
        onSearchClicked = viewModel::openSearch,
        onRefresh = { viewModel.reloadOnSearchChange(isNewSearch = true) },
    )

    fun toErrorState(viewModel: FreshJobsViewModel, error: JoraException, action: FreshJobAction?): ErrorViewState =
        ErrorViewState(
            messageRes = if (error is NetworkError) R.string.fresh_jobs_error_connection else R.string.fresh_jobs_error_default,
            onRetry = { viewModel.reloadOnSearchChange(isNewSearch = true, queries = action ?: FreshJobAction.Retry) },
        )
}
