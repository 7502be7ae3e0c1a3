/*
 * Builds the location step's WizardLocationState. The initial state is empty, and its callbacks
 * forward to the view model. The other mappers copy viewModel.state with new keywords, a new query
 * or new suggestions. Nothing here stores the returned state; each call only returns a copy.
 */
package ui

import com.dorvodex.android.features.evleren.presentation.viewmodel.WizardLocationViewModel
import keywords.PopularKeywords
import suggestions.LocationSuggestion
import user.UserRepository
import viewstates.WizardLocationState
import java.util.Locale

/** The location step's states; the actions call the view model. */
class WizardLocationMapper(private val userRepository: UserRepository) {
    fun initialState(viewModel: WizardLocationViewModel) = WizardLocationState(
        query = "",
        suggestions = emptyList(),
        popularKeywords = emptyList(),
        country = countryName(),
        onQueryChanged = { viewModel.onValueChanged(it) },
        onSuggestionClicked = viewModel::onLocationSelected,
        onChangeCountry = viewModel::emitReset,
        onClose = viewModel::emitClose,
    )

    fun mapPopularKeywords(viewModel: WizardLocationViewModel, keywords: PopularKeywords) =
        viewModel.state.copy(popularKeywords = keywords.keywords, country = countryName())

    fun mapQueryChanged(viewModel: WizardLocationViewModel, value: String) = viewModel.state.copy(query = value)

    fun mapSuggestions(viewModel: WizardLocationViewModel, value: String, suggestions: List<LocationSuggestion>) =
        viewModel.state.copy(query = value, suggestions = suggestions)

    /**
     * Gives the country name in the device language from the user's country code; e.g. "au"
     * becomes Locale("", "AU"), which gives "Australia".
     */
    private fun countryName() = Locale("", userRepository.country.code.uppercase()).displayCountry
}
