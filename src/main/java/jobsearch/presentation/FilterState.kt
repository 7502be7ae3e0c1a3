package jobsearch.presentation

/**
 * The search and its filter bar, as the results screen shows them.
 */
data class SearchResultsStateData(
    val keyword: String,
    val location: String,
    val filterState: FilterState,
)

/**
 * The filter bar: refine, clear, the quick-apply toggle and one drop-down per filter.
 */
data class FilterState(
    val onRefineClicked: () -> Unit,
    val onFilterCleared: () -> Unit,
    val onQuickApplyToggled: (Boolean) -> Unit,
    val quickApplyEnabled: Boolean,
    val showQuickApply: Boolean,
    val filters: List<DropDownFilterViewState>,
)

/**
 * A filter's drop-down: its options and the one selected.
 */
data class DropDownFilterViewState(
    val onApplyFilter: (FilterType, Int) -> Unit,
    val selectedOption: Int,
    val filterType: FilterType,
    val options: List<String>,
) {
    enum class FilterType { JOB_TYPE, DATE, DISTANCE, SALARY }
}
