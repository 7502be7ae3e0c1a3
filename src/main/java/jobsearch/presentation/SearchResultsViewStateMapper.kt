/*
 * Turns a Resource<JobSearch> into a SearchResultsViewState and builds the state of the filter bar
 * from search parameters and facets. toViewState picks a state from the resource's type. On
 * success, buildSearchState yields either an Empty state or a Results list whose actions call back
 * into SearchResultsCallback. buildUpdateState runs buildFilterState and then buildFilterOptions
 * to build four dropdown filters. Three feature flags are read lazily on first use and kept for
 * the life of the mapper.
 */
package jobsearch.presentation

import app.domain.CountryRepository
import app.features.FeatureConfigSource
import app.features.FeatureFlag
import app.features.FeatureFlagRepository
import app.features.runJobChecks
import app.search.facets.Facets
import com.dorvodex.android.R
import com.dorvodex.android.domain.mapToErrorType
import com.dorvodex.android.features.common.domain.model.SearchParams
import com.dorvodex.android.features.searchresults.domain.model.SearchInputs
import com.dorvodex.android.features.searchresults.presentation.SearchResultsViewState
import com.dorvodex.android.ng.domain.JobSearch
import com.dorvodex.android.ng.domain.SearchFreshness
import com.dorvodex.android.ng.domain.SearchParamsType
import resource.Resource
import ui.jobs.JobViewStateMapperFactory
import user.UserRepository
import kotlinx.coroutines.runBlocking

/**
 * Holds no mutable state of its own. Per-screen state is read from, or returned as,
 * SearchResultsStateData on the callback.
 */
class SearchResultsViewStateMapper(
    private val countryRepository: CountryRepository,
    private val userRepository: UserRepository,
    jobViewStateMapperFactory: JobViewStateMapperFactory,
    private val configRepository: FeatureConfigSource,
    private val featureManager: FeatureFlagRepository
) {

    /**
     * Created once with isDirectPosted = false and reused for every job card this mapper builds.
     */
    private val jobViewStateMapper = jobViewStateMapperFactory.create(
        isDirectPosted = false
    )

    /**
     * The first read blocks the calling thread in runBlocking until the flag fetch returns. The
     * value is then cached, so this instance never sees a later change to the flag.
     */
    private val showJobCount: Boolean by lazy { runBlocking { featureManager.fetchFlag(FeatureFlag.SHOW_JOB_COUNT) } }

    /**
     * Uses the same blocking, cached pattern. The result becomes showQuickApply in every
     * FilterState built here.
     */
    private val featureEnabled: Boolean by lazy { runBlocking { runJobChecks(featureManager) } }

    /**
     * Decides whether an empty result offers the jobStreetAction.
     */
    private val showDirectPostedJobs: Boolean by lazy { runBlocking { featureManager.fetchFlag(FeatureFlag.DIRECT_POSTED_JOBS)} }

    /**
     * With the default empty saveSearchIndexes, no consent items are inserted into the results.
     */
    fun toViewState(
        callback: SearchResultsCallback,
        resource: Resource<JobSearch>,
        saveSearchIndexes: List<Int> = emptyList()
    ): SearchResultsViewState {
        return when (resource) {
            is Resource.ResourceError -> {
                SearchResultsViewState.Error(resource.error.mapToErrorType())
            }
            is Resource.ResourceLoading -> {
                SearchResultsViewState.Loading
            }
            is Resource.ResourceSuccess -> {
                // configRepository.entries is only passed through; it ends up in the Empty state's
                // action.
                buildSearchState(callback, resource.data, saveSearchIndexes, configRepository.entries)
            }
        }
    }

    /**
     * Only quickApplyEnabled is taken from searchInputs. Every other field of the current state
     * data is copied unchanged.
     */
    fun updateFilters(callback: SearchResultsCallback, searchInputs: SearchInputs): SearchResultsStateData {
        return callback.stateData.copy(
            filterState = callback.stateData.filterState.copy(
                quickApplyEnabled = searchInputs.params.quickApply
            )
        )
    }

    /**
     * Rebuilds keyword, location and the whole filter state from searchParams. It does not copy
     * them from the callback's existing state data.
     */
    fun buildUpdateState(
        viewModel: SearchResultsCallback,
        searchParams: SearchParams,
        facets: Facets
    ): SearchResultsStateData {
        return SearchResultsStateData(
            keyword = searchParams.keywords,
            location = searchParams.location,
            filterState = buildFilterState(searchParams, facets, viewModel)
        )
    }

    private fun buildFilterState(
        params: SearchParams,
        facets: Facets,
        callback: SearchResultsCallback
    ): FilterState {
        // The handlers are method references bound to this callback instance, so they call back
        // into it when the UI fires them.
        return FilterState(
            onRefineClicked = callback::onRefineSearchClicked,
            onFilterCleared = callback::onClearFilter,
            onQuickApplyToggled = callback::onQuickApplyToggle,
            quickApplyEnabled = params.quickApply,
            showQuickApply = featureEnabled,
            filters = buildFilterOptions(facets, callback::onApplyFilter)
        )
    }

    /**
     * Builds the dropdowns in a fixed order: job type, date, distance, salary. For each one,
     * selectedOption is the index of the first selected facet. When none is selected, indexOfFirst
     * returns -1, which is coerced to 0.
     */
    private fun buildFilterOptions(
        facets: Facets,
        onApplyFilter: (DropDownFilterViewState.FilterType, Int) -> Unit
    ): List<DropDownFilterViewState> {
        val options = mutableListOf<DropDownFilterViewState>()

        options.add(
            DropDownFilterViewState(
                onApplyFilter = onApplyFilter,
                selectedOption = facets.jobType.indexOfFirst { it.isSelected }.coerceAtLeast(0),
                filterType = DropDownFilterViewState.FilterType.JOB_TYPE,
                options = facets.jobType.map { it.name }
            )
        )

        options.add(
            DropDownFilterViewState(
                onApplyFilter = onApplyFilter,
                selectedOption = facets.listedDate.indexOfFirst { it.isSelected }.coerceAtLeast(0),
                filterType = DropDownFilterViewState.FilterType.DATE,
                options = facets.listedDate.map { it.name }
            )
        )

        // The selected distance wins; otherwise fall back to the 50 km option.
        var distanceIndex = -1
        // Trace with distances 10, 25, 50 and 100. If none is selected, index 2 is recorded at 50
        // and the result is 2. If 25 is selected, the loop breaks at 1 before it reaches 50. If
        // 100 is selected, 2 is recorded and then replaced by 3. If there is no 50 and nothing is
        // selected, the value stays -1 and later becomes 0.
        for ((index, option) in facets.distanceKms.withIndex()) {
            if (option.isSelected) {
                distanceIndex = index
                break
            }
            // Option values must be Numbers, because the cast throws for any other type.
            if ((option.value as Number).toInt() == 50) {
                distanceIndex = index
            }
        }

        options.add(
            DropDownFilterViewState(
                onApplyFilter = onApplyFilter,
                selectedOption = distanceIndex.coerceAtLeast(0),
                filterType = DropDownFilterViewState.FilterType.DISTANCE,
                options = facets.distanceKms.map { it.name }
            )
        )

        options.add(
            DropDownFilterViewState(
                onApplyFilter = onApplyFilter,
                selectedOption = facets.salaryMin.indexOfFirst { it.isSelected }.coerceAtLeast(0),
                filterType = DropDownFilterViewState.FilterType.SALARY,
                options = facets.salaryMin.map { it.name }
            )
        )

        return options
    }


    /**
     * A LocationOnly search shows its location with the location-action title. Every other params
     * type shows its keywords with the keyword-action title.
     */
    private fun buildRelatedSearch(
        params: SearchParams,
        onRelatedSearchClick: () -> Unit
    ): SearchResultsViewState.Results.RelatedSearch {
        return when (params.searchParamsType) {
            SearchParamsType.LocationOnly -> SearchResultsViewState.Results.RelatedSearch(
                text = params.location,
                title = R.string.search_results_location_search_action,
                onClick = onRelatedSearchClick
            )
            else -> SearchResultsViewState.Results.RelatedSearch(
                text = params.keywords,
                title = R.string.search_results_keyword_search_action,
                onClick = onRelatedSearchClick
            )
        }
    }

    private fun buildSearchState(
        callback: SearchResultsCallback,
        jobSearch: JobSearch,
        saveSearchIndexes: List<Int>,
        entries: List<*>
    ): SearchResultsViewState {
        // With no result items, the notice appears only when country selection is allowed and
        // shows the user's country. The action appears only when the direct-posted flag is on.
        return if (jobSearch.searchResultItems.isEmpty()) {
            SearchResultsViewState.Empty(
                notice = if (countryRepository.allowsCountrySelection()) {
                    SearchResultsViewState.Empty.Notice(
                        message = userRepository.country,
                        onClick = callback::onSwitchCountryClicked
                    )
                } else null,
                jobStreetAction = if (showDirectPostedJobs) SearchResultsViewState.Empty.Action(
                    entries,
                    callback::onJobStreetClicked
                ) else null
            )
        } else {
            // Each lambda captures its own job and tracking params, so every card reports the
            // right item. The list is made mutable so that consent items can be inserted below.
            val viewStateResults = jobSearch.searchResultItems.map { item ->
                val job = item.job
                val trackingParams = item.trackingParams
                SearchResultsViewState.Results.Item.Job(
                    card = jobViewStateMapper.toJobCard(job = job),
                    onVisible = { callback.trackJobView(job, trackingParams) },
                    onSaveJobClicked = { callback.saveJob(job) },
                    onHideJobClicked = { callback.hideJob(job) },
                    onJobClicked = { callback.openJob(job, trackingParams) }
                )
            }.toMutableList<SearchResultsViewState.Results.Item>()

            // A handler is null when there is no page in that direction. The URL is read only when
            // the handler is clicked, and it must be non-null whenever the matching has-page flag
            // is true.
            val pagination = SearchResultsViewState.Results.Pagination(
                onPreviousPageClicked = if (jobSearch.pagination.hasPreviousPage) {
                    { callback.goToPreviousPage(jobSearch.pagination.previousPageUrl!!) }
                } else null,
                onNextPageClicked = if (jobSearch.pagination.hasNextPage) {
                    { callback.goToNextPage(jobSearch.pagination.nextPageUrl!!) }
                } else null
            )

            if (saveSearchIndexes.isNotEmpty()) {
                // Adding i makes up for the consent items already inserted, given ascending
                // indexes. With indexes 3 and 7 in ten jobs, the second insert goes to 8, which is
                // just before the original seventh-index job. Each adjusted index must not exceed
                // the current list size.
                for (i in saveSearchIndexes.indices) {
                    viewStateResults.add(
                        index = saveSearchIndexes[i] + i,
                        element = SearchResultsViewState.Results.Item.Consent(
                            keyword = jobSearch.searchParams.keywords,
                            location = jobSearch.searchParams.location,
                            requireMinimalAge = false,
                            onReceiveAlertsOptionClicked = {}
                        )
                    )
                }
            }

            // jobCount is set only when the show-job-count flag is on. Exactly one freshness
            // action is on: All for AllJobs, New for any other freshness. Saving a search is
            // offered to logged-out users and to any search that is not already saved.
            SearchResultsViewState.Results(
                jobCount = if (showJobCount) jobSearch.pagination.totalJobs else null,
                freshnessAction = listOf(
                    SearchResultsViewState.Results.FilterAction(
                        label = R.string.search_results_freshness_all,
                        onClick = callback::onAllClicked,
                        isOn = jobSearch.searchParams.freshness == SearchFreshness.AllJobs
                    ),
                    SearchResultsViewState.Results.FilterAction(
                        label = R.string.search_results_freshness_new,
                        onClick = callback::onNewClicked,
                        isOn = jobSearch.searchParams.freshness != SearchFreshness.AllJobs
                    )
                ),
                jobs = viewStateResults,
                pagination = pagination,
                relatedSearches = jobSearch.relatedSearches.map { related ->
                    buildRelatedSearch(related) { callback.openRelatedSearch(related) }
                },
                isSaveSearchEnable = !userRepository.isLoggedIn() || !jobSearch.isSaved
            )
        }
    }
}
