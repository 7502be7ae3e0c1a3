package viewstate

import analytics.ImpressionsListener
import androidx.paging.PagingData
import errors.ErrorState
import kotlinx.coroutines.flow.Flow
import listing.ListItem
import listing.ProfilePrompt

/** The For you tab: loading, the matches, a prompt to sign in or create a profile, or an error. */
sealed class ViewState {
    object Loading : ViewState()
    data class Matches(
        val isComplete: Boolean,
        val jobs: Flow<PagingData<ListItem>>,
        val impressionsListener: ImpressionsListener,
        val onCreateProfile: () -> Unit,
        val onSearch: () -> Unit,
    ) : ViewState()
    data class Prompt(val prompt: ProfilePrompt) : ViewState()
    data class Error(val error: ErrorState) : ViewState()
}
