/*
 * Holds everything the refine screen draws and every action it forwards, as one value of vals
 * built by the caller.
 */
package teltevo

import androidx.annotation.StringRes

/**
 * The refine screen: the quick-apply toggle, one section per filter, and its three actions.
 */
data class RefineScreenViewState(
    val isQuickApplyToggleChecked: Boolean,
    val isQuickApplyToggleVisible: Boolean,
    val onQuickApplyChecked: (Boolean) -> Unit,
    val onRefineSearch: () -> Unit,
    val onClearFilters: () -> Unit,
    val onBack: () -> Unit,
    val bottomSheetFilterSections: List<FilterSection>,
) {
    /**
     * selectedIndex indexes options, and onApply receives filterType back together with the tapped
     * index.
     */
    data class FilterSection(
        @StringRes val titleRes: Int,
        val filterType: FilterType,
        val options: List<String>,
        val selectedIndex: Int,
        val onApply: (FilterType, Int) -> Unit,
    )

    enum class FilterType { SORT, JOB_TYPE, DISTANCE, SALARY, DATE }
}
