package mappers

import com.dorvodex.android.domain.JoraException
import com.dorvodex.android.features.evleren.presentation.viewmodel.JobMatchViewModel
import ui.jobs.ErrorMapper
import viewstates.JobMatchState

/** The matches screen's states. */
internal class JobMatchMapper {
    fun JobMatchViewModel.loadingState() = JobMatchState(isLoading = true)

    fun JobMatchViewModel.loadedState() = JobMatchState(isLoading = false)

    fun JobMatchViewModel.errorState(exception: JoraException) =
        JobMatchState(isLoading = false, errorMessage = ErrorMapper().toMessageId(exception))
}
