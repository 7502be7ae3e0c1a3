/*
 * Turns search parameters with facets, search inputs, and loaded search resources into filter and
 * screen state by handing them to SearchResultsViewStateMapper. Each call builds a fresh callback
 * bound to the given view model. Every action the built state raises (filters, paging, freshness,
 * opening or saving jobs) goes back to that view model. The job street, job view tracking and hide
 * job actions return Unit and do nothing.
 */
package com.dorvodex.android.features.searchresults.presentation

import app.search.facets.Facets
import com.dorvodex.android.features.common.domain.model.SearchParams
import com.dorvodex.android.features.searchresults.domain.model.SearchInputs
import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.JobSearch
import com.dorvodex.android.ng.domain.JobTrackingParams
import jobsearch.presentation.DropDownFilterViewState
import jobsearch.presentation.FilterState
import jobsearch.presentation.SearchResultsCallback
import jobsearch.presentation.SearchResultsStateData
import jobsearch.presentation.SearchResultsViewStateMapper
import resource.Resource

/**
 * Builds the results screen's state with [SearchResultsViewStateMapper], whose actions lead to
 * the view model's.
 */
class ViewStateMapper(private val mapper: SearchResultsViewStateMapper) {

    /**
     * Only the filter part of the built update state is kept; the rest is thrown away.
     */
    fun mapFilters(viewModel: SearchResultsViewModel, params: SearchParams, facets: Facets): FilterState =
        mapper.buildUpdateState(callback(viewModel), params, facets).filterState

    fun mapFiltersForInputs(viewModel: SearchResultsViewModel, inputs: SearchInputs): FilterState =
        mapper.updateFilters(callback(viewModel), inputs).filterState

    /**
     * The result is always wrapped as Content with the defaults: no rationale and isLoading false.
     */
    fun mapViewState(
        viewModel: SearchResultsViewModel,
        resource: Resource<JobSearch>,
        saveSearchIndexes: List<Int> = emptyList(),
    ): ViewState = ViewState.Content(mapper.toViewState(callback(viewModel), resource, saveSearchIndexes))

    private fun callback(viewModel: SearchResultsViewModel) = object : SearchResultsCallback {
        // This is a getter, so the mapper reads the view model's current filterState on every
        // access, not a snapshot; both strings are passed empty.
        override val stateData get() = SearchResultsStateData("", "", viewModel.filterState)

        override fun onRefineSearchClicked() = viewModel.onRefineSearchClicked()

        override fun onClearFilter() = viewModel.resetFilters()

        override fun onQuickApplyToggle(checked: Boolean) = viewModel.onQuickApplyToggled(checked)

        override fun onApplyFilter(filterType: DropDownFilterViewState.FilterType, index: Int) =
            viewModel.applyInlineFilter(filterType, index)

        override fun onSwitchCountryClicked() = viewModel.onSwitchCountry()

        // This action does nothing on this screen.
        override fun onJobStreetClicked() = Unit

        // Job views are not tracked through this callback.
        override fun trackJobView(job: Job, trackingParams: JobTrackingParams) = Unit

        override fun openJob(job: Job, trackingParams: JobTrackingParams) = viewModel.onJobClicked(job, trackingParams)

        override fun saveJob(job: Job) = viewModel.onSaveJobClicked(job)

        // Hiding a job does nothing on this screen.
        override fun hideJob(job: Job) = Unit

        // Previous and next both go through navigateToPage, because the url alone decides the
        // page.
        override fun goToPreviousPage(url: String) = viewModel.navigateToPage(url)

        override fun goToNextPage(url: String) = viewModel.navigateToPage(url)

        // All clears the freshness filter, while New below switches to the new-jobs freshness.
        override fun onAllClicked() = viewModel.resetFreshness()

        override fun onNewClicked() = viewModel.onNewJobsFreshnessClicked()

        override fun openRelatedSearch(params: SearchParams) = viewModel.onRelatedSearchClicked(params)
    }
}
