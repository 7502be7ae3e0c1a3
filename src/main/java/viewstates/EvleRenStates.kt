package viewstates

import models.Category

/** The matches screen: loading, loaded (the jobs come with JobMatchEvent.ShowMatches) or failed. */
data class JobMatchState(val isLoading: Boolean, val errorMessage: Int? = null)

/** The categories step: the place chosen, the categories with their selection, and whether none was picked. */
data class WizardCategoriesState(
    val location: String,
    val items: List<Item>,
    val showEmptySelectionError: Boolean = false,
) {
    data class Item(val category: Category, val isSelected: Boolean)
}

/** The location step: what was typed, its suggestions, the site's popular keywords and the actions. */
data class WizardLocationState(
    val query: String,
    val suggestions: List<suggestions.LocationSuggestion>,
    val popularKeywords: List<String>,
    val country: String,
    val onQueryChanged: (String) -> Unit,
    val onSuggestionClicked: (suggestions.LocationSuggestion) -> Unit,
    val onChangeCountry: () -> Unit,
    val onClose: () -> Unit,
)
