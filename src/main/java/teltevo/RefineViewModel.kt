/*
 * Holds the refine-search screen's working copy of search parameters and facet selections, and
 * turns user actions into new Compose view state. Both are seeded once from the two stores when
 * the view model is built. A filter pick goes through onApplyFilter. It writes the chosen facet
 * value into searchParams and moves the isSelected flag, then asks RefineViewStateMapper for a
 * fresh state whose callbacks point back at this instance. Nothing is written back to the stores;
 * results leave only through filterEvents, as a RefineSearch carrying the params or a BackAction.
 */
package teltevo

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import app.search.facets.Facets
import com.dorvodex.android.features.common.domain.model.SearchParams
import com.dorvodex.android.ng.domain.SearchFreshness
import jobsearch.JobSearchStore
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import com.dorvodex.android.ng.domain.SearchSorting
import searchstore.SearchParamsStore

class RefineViewModel(
    private val searchParamsStore: SearchParamsStore,
    private val jobSearchStore: JobSearchStore,
    private val refineViewStateMapper: RefineViewStateMapper
) : ViewModel() {

    /**
     * These are read once here, so later store changes are not picked up. searchParams must be
     * declared before viewState, because viewState's initializer reads it during construction.
     */
    private var searchParams = searchParamsStore.value.params
    private var facets = jobSearchStore.value.facets

    /**
     * There is no replay and one extra slot that drops the oldest event, so tryEmit never suspends
     * or fails. An event emitted while nobody is collecting is lost.
     */
    val filterEvents = MutableSharedFlow<RefineAction>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    var viewState by mutableStateOf(buildViewState())

    private fun buildViewState() =
        refineViewStateMapper.buildState(this, jobSearchStore.value.facets, searchParams)

    /**
     * Marks only the item at position which as selected and clears every other item in the list
     * chosen by filterType. A which outside the list leaves nothing selected.
     */
    private fun updateFacetSelection(
        filterType: RefineScreenViewState.FilterType,
        facets: Facets,
        which: Int
    ): Facets = when (filterType) {
        RefineScreenViewState.FilterType.SORT ->
            facets.copy(sort = facets.sort.mapIndexed { index, item -> item.copy(isSelected = which == index) })
        RefineScreenViewState.FilterType.JOB_TYPE ->
            facets.copy(jobType = facets.jobType.mapIndexed { index, item -> item.copy(isSelected = which == index) })
        RefineScreenViewState.FilterType.DISTANCE ->
            facets.copy(distanceKms = facets.distanceKms.mapIndexed { index, item -> item.copy(isSelected = which == index) })
        RefineScreenViewState.FilterType.SALARY ->
            facets.copy(salaryMin = facets.salaryMin.mapIndexed { index, item -> item.copy(isSelected = which == index) })
        RefineScreenViewState.FilterType.DATE ->
            facets.copy(listedDate = facets.listedDate.mapIndexed { index, item -> item.copy(isSelected = which == index) })
    }

    /**
     * Copies the value at position which into the matching field of searchParams. which must be a
     * valid index, and the value must be of the type it is cast to.
     */
    private fun withFilter(
        filterType: RefineScreenViewState.FilterType,
        facets: Facets,
        which: Int
    ): SearchParams = when (filterType) {
        RefineScreenViewState.FilterType.SORT -> searchParams.copy(sort = facets.sort[which].value as SearchSorting?)
        RefineScreenViewState.FilterType.JOB_TYPE -> searchParams.copy(jobType = facets.jobType[which].value as String?)
        RefineScreenViewState.FilterType.DISTANCE -> searchParams.copy(distanceKms = facets.distanceKms[which].value as Int?)
        RefineScreenViewState.FilterType.SALARY -> searchParams.copy(salaryMin = facets.salaryMin[which].value as Long?)
        RefineScreenViewState.FilterType.DATE -> searchParams.copy(listedDate = facets.listedDate[which].value as String?)
    }

    /**
     * Example: picking index 2 of the distance list sets searchParams.distanceKms to that item's
     * value, flags only item 2, and then rebuilds the whole state.
     */
    fun onApplyFilter(filterType: RefineScreenViewState.FilterType, which: Int) {
        searchParams = withFilter(filterType, facets, which)
        facets = updateFacetSelection(filterType, facets, which)

        viewState = refineViewStateMapper.buildState(this, facets, searchParams)
    }

    fun onGoBack() {
        filterEvents.tryEmit(RefineAction.BackAction)
    }

    fun onRefine() {
        filterEvents.tryEmit(RefineAction.RefineSearch(searchParams))
    }

    fun onQuickApplyToggle(checked: Boolean) {
        searchParams = searchParams.copy(quickApply = checked)
        // Only the toggle flag changes, so the current state is copied rather than rebuilt.
        viewState = refineViewStateMapper.withSearchParams(searchParams, viewState)
    }

    /**
     * Resets every filter to the value Facets reports through its selected properties, sets
     * freshness to AllJobs and turns quick apply off. It then re-flags each facet item whose value
     * equals that selected value.
     */
    fun onClearFilter() {
        val selectedSort = facets.selectedSort
        val selectedJobType = facets.selectedJobType
        val selectedDate = facets.selectedListedDate
        val selectedSalary = facets.selectedSalaryMin
        val selectedDistance = facets.selectedDistanceKm

        searchParams = searchParams.copy(
            salaryMin = selectedSalary,
            distanceKms = selectedDistance,
            sort = selectedSort,
            jobType = selectedJobType,
            freshness = SearchFreshness.AllJobs,
            listedDate = selectedDate,
            quickApply = false
        )

        facets = facets.copy(
            sort = facets.sort.map { it.copy(isSelected = facets.selectedSort == it.value) },
            jobType = facets.jobType.map { it.copy(isSelected = facets.selectedJobType == it.value) },
            listedDate = facets.listedDate.map { it.copy(isSelected = facets.selectedListedDate == it.value) },
            salaryMin = facets.salaryMin.map { it.copy(isSelected = facets.selectedSalaryMin == it.value) },
            distanceKms = facets.distanceKms.map { it.copy(isSelected = facets.selectedDistanceKm == it.value) }
        )

        viewState = refineViewStateMapper.buildState(this, facets, searchParams)
    }

    sealed class RefineAction {
        data class RefineSearch(val searchParams: SearchParams) : RefineAction()
        object BackAction : RefineAction()
    }
}
