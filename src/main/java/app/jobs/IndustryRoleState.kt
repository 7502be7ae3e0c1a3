package app.jobs

import androidx.annotation.StringRes

/** The role picker: the roles matching the query, which are selected, and its save button. */
data class IndustryRoleState(
    val onDismiss: () -> Unit,
    val onSave: () -> Unit,
    val onQueryChanged: (String) -> Unit,
    val roles: IndustryRoleListState,
    val isSaveEnabled: Boolean,
    @StringRes val saveLabelRes: Int? = null,
)

data class IndustryRoleListState(val roles: List<IndustryRoleSuggestion>) {
    /** A role row; onSelected takes the row's position. */
    data class IndustryRoleSuggestion(
        val roleTitle: String,
        val roleName: String,
        val isSelected: Boolean,
        val onSelected: (Int) -> Unit,
        val searchQueryHighlights: IntRange?,
    )
}

/** A role the user picked: the role's key and its industry's id. */
data class SelectedIndustryRole(val roleTitle: String, val industryId: String)
