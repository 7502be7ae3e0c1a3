/*
 * Drives the onboarding location step. The caller registers a text listener through onTextChanged
 * and pushes each new state into render. It calls locationChosen with the place chosen, which
 * stores it in the shared suggestions and hides the keyboard.
 */
package suggestions

import androidx.core.widget.doAfterTextChanged
import com.dorvodex.android.R
import com.dorvodex.android.databinding.OnboardingLocationBinding
import keyboard.SoftKeyboardManager
import locationstate.SearchLocationViewState
import searchlist.SearchListAdapter
import searchparams.SearchParamsSuggestionsStore

/**
 * The location step: the location field and the places suggested for what is typed. The chosen
 * place is kept in [suggestions].
 */
class SuggestionsController(
    private val binding: OnboardingLocationBinding,
    private val softKeyboardManager: SoftKeyboardManager,
    private val suggestions: SearchParamsSuggestionsStore.Suggestions,
) {
    init {
        binding.onboardingSearchField.setHint(R.string.onboarding_location_hint)
    }

    fun onTextChanged(action: (String) -> Unit) {
        // A null Editable is passed on as an empty string.
        binding.onboardingSearchField.doAfterTextChanged { action(it?.toString().orEmpty()) }
    }

    fun render(state: SearchLocationViewState, list: SearchListAdapter, onSelected: (String) -> Unit) {
        // While loading, the list is emptied instead of keeping old suggestions.
        list.submit(if (state.isLoading) emptyList() else state.suggestions) { _, text -> onSelected(text) }
    }

    fun locationChosen(location: String) {
        suggestions.location = location
        softKeyboardManager.hide()
    }
}
