package presenters

import androidx.core.widget.doAfterTextChanged
import com.dorvodex.android.R
import com.dorvodex.android.databinding.OnboardingLocationBinding
import keyboard.SoftKeyboardManager
import onboardingstate.SearchUiState
import searchlist.SearchListAdapter
import searchparams.SearchParamsSuggestionsStore
import suggestions.Suggestion

/**
 * The keyword step: the keyword field, and under it the suggestions for what is typed or, while
 * there are none, the popular keywords. The chosen keyword is kept in [suggestions].
 */
class KeywordsPresenter(
    private val binding: OnboardingLocationBinding,
    private val softKeyboardManager: SoftKeyboardManager,
    private val list: SearchListAdapter,
    private val suggestions: SearchParamsSuggestionsStore.Suggestions,
) {
    init {
        binding.onboardingSearchField.setHint(R.string.onboarding_keywords_hint)
    }

    fun onTextChanged(action: (String) -> Unit) {
        binding.onboardingSearchField.doAfterTextChanged { action(it?.toString().orEmpty()) }
    }

    fun render(state: SearchUiState, onPopularSelected: (Int, String) -> Unit, onSuggestionSelected: (Suggestion) -> Unit) {
        if (state.suggestions.isNotEmpty()) {
            list.submit(state.suggestions.map { it.text }) { index, _ -> onSuggestionSelected(state.suggestions[index]) }
        } else {
            list.submit(state.popularKeywords, onPopularSelected)
        }
    }

    fun keywordChosen(keyword: String) {
        suggestions.keyword = keyword
        softKeyboardManager.hide()
    }
}
