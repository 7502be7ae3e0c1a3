package interactors

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dorvodex.android.features.onboarding.presentation.SearchKeywordsViewModel
import common.core.app.arch.interactors.Interactor
import kotlinx.coroutines.launch
import onboardingevents.OnBoardingEvent
import presenters.KeywordsPresenter

/**
 * The keyword step: typing asks the view model for suggestions, its state is shown, and once a
 * keyword is chosen [onKeywordChosen] moves onboarding on.
 */
class OnBoardingKeywordsInteractor(private val viewModel: SearchKeywordsViewModel) : Interactor {

    fun bind(owner: LifecycleOwner, presenter: KeywordsPresenter, onKeywordChosen: () -> Unit) {
        presenter.onTextChanged { viewModel.onSearchKeywordChanged(it) }
        renderState(owner, { viewModel.uiState }) { state ->
            presenter.render(state, viewModel::onKeywordSelected, viewModel::onSuggestionSelected)
        }
        owner.lifecycleScope.launch {
            viewModel.getEvents().collect { event ->
                if (event == OnBoardingEvent.Search) {
                    presenter.keywordChosen(viewModel.keyword)
                    onKeywordChosen()
                }
            }
        }
    }
}
