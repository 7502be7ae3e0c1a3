package jobsearch.presentation

import com.dorvodex.android.features.common.domain.model.SearchParams
import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.JobTrackingParams

/**
 * What the results screen's parts do when used: filters, freshness, pages, related searches and
 * the actions on a job.
 */
interface SearchResultsCallback {
    val stateData: SearchResultsStateData

    fun onRefineSearchClicked()

    fun onClearFilter()

    fun onQuickApplyToggle(checked: Boolean)

    fun onApplyFilter(filterType: DropDownFilterViewState.FilterType, index: Int)

    fun onSwitchCountryClicked()

    fun onJobStreetClicked()

    fun trackJobView(job: Job, trackingParams: JobTrackingParams)

    fun openJob(job: Job, trackingParams: JobTrackingParams)

    fun saveJob(job: Job)

    fun hideJob(job: Job)

    fun goToPreviousPage(url: String)

    fun goToNextPage(url: String)

    fun onAllClicked()

    fun onNewClicked()

    fun openRelatedSearch(params: SearchParams)
}
