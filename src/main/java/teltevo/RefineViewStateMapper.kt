/*
 * Builds the refine screen's view state from facets and search parameters, wiring each control to
 * a method of the given RefineViewModel. There are five filter sections, one per facet list, and
 * each gets its item names and the index to show as chosen. withSearchParams refreshes only the
 * quick-apply toggle on an existing state.
 */
package teltevo

import app.features.FeatureFlag
import app.features.FeatureFlagRepository
import app.search.facets.Facets
import com.dorvodex.android.R
import com.dorvodex.android.features.common.domain.model.SearchParams
import kotlinx.coroutines.runBlocking

class RefineViewStateMapper(private val featureManager: FeatureFlagRepository) {

    /**
     * Fetched on first access by blocking the calling thread until the flag arrives, then cached
     * for the mapper's lifetime. It decides whether the quick-apply toggle is shown.
     */
    val isPostedJobsFlagEnabled by lazy { runBlocking { featureManager.fetchFlag(FeatureFlag.DIRECT_POSTED_JOBS) } }

    fun withSearchParams(
        searchParams: SearchParams,
        currentState: RefineScreenViewState
    ) = currentState.copy(
        isQuickApplyToggleChecked = searchParams.quickApply
    )

    /**
     * For every section except distance, the shown index is the first selected item. When nothing
     * is selected it is 0, because indexOfFirst returns -1 and is coerced up.
     */
    fun buildState(
        viewModel: RefineViewModel,
        facets: Facets,
        searchParams: SearchParams
    ): RefineScreenViewState {
        // Facet value the distance section falls back to when no item is selected.
        var popularVal = 50

        return RefineScreenViewState(
            isQuickApplyToggleChecked = searchParams.quickApply,
            isQuickApplyToggleVisible = isPostedJobsFlagEnabled,
            onQuickApplyChecked = viewModel::onQuickApplyToggle,
            onRefineSearch = viewModel::onRefine,
            onClearFilters = viewModel::onClearFilter,
            onBack = viewModel::onGoBack,
            bottomSheetFilterSections = listOf(
                RefineScreenViewState.FilterSection(
                    R.string.refine_screen_filter_job_type,
                    RefineScreenViewState.FilterType.JOB_TYPE,
                    facets.jobType.map { it.name },
                    facets.jobType.indexOfFirst { it.isSelected }.coerceAtLeast(0),
                    viewModel::onApplyFilter,
                ),
                RefineScreenViewState.FilterSection(
                    R.string.refine_screen_filter_sort_by,
                    RefineScreenViewState.FilterType.SORT,
                    facets.sort.map { it.name },
                    facets.sort.indexOfFirst { it.isSelected }.coerceAtLeast(0),
                    viewModel::onApplyFilter,
                ),
                RefineScreenViewState.FilterSection(
                    R.string.refine_screen_filter_date,
                    RefineScreenViewState.FilterType.DATE,
                    facets.listedDate.map { it.name },
                    facets.listedDate.indexOfFirst { it.isSelected }.coerceAtLeast(0),
                    viewModel::onApplyFilter,
                ),
                RefineScreenViewState.FilterSection(
                    R.string.refine_screen_filter_salary,
                    RefineScreenViewState.FilterType.SALARY,
                    facets.salaryMin.map { it.name },
                    facets.salaryMin.indexOfFirst { it.isSelected }.coerceAtLeast(0),
                    viewModel::onApplyFilter,
                ),
                RefineScreenViewState.FilterSection(
                    R.string.refine_screen_filter_distance,
                    RefineScreenViewState.FilterType.DISTANCE,
                    facets.distanceKms.map { it.name },
                    run {
                        // The first selected entry wins; otherwise fall back to the popular distance.
                        var selectedIndex = -1
                        // A selected item ends the scan at once. Otherwise the last item whose
                        // value equals popularVal is kept. Example: with values 10, 25, 50, 100
                        // and none selected, the result is index 2. With item 3 selected, the loop
                        // passes 50 and then breaks at 3. With no selection and no match, the
                        // index stays -1 and is coerced to 0.
                        for ((index, item) in facets.distanceKms.withIndex()) {
                            if (item.isSelected) {
                                selectedIndex = index
                                break
                            }
                            if (item.value == popularVal) {
                                selectedIndex = index
                            }
                        }
                        selectedIndex
                    }.coerceAtLeast(0),
                    viewModel::onApplyFilter,
                )
            )
        )
    }
}
