/*
 * Holds the option lists for each search filter facet and derives one typed value per facet by
 * casting an option's untyped value.
 */
package app.search.facets

import com.dorvodex.android.ng.domain.SearchSorting

/**
 * Getters cast option values to fixed types: Int for distance, String for job type and listed
 * date, Long for salary and SearchSorting for sort, and other types throw on read.
 */
data class Facets(
    val sort: List<FacetOption>,
    val jobType: List<FacetOption>,
    val distanceKms: List<FacetOption>,
    val salaryMin: List<FacetOption>,
    val listedDate: List<FacetOption>,
) {
    companion object {
        val empty = Facets(
            sort = emptyList(),
            jobType = emptyList(),
            distanceKms = emptyList(),
            salaryMin = emptyList(),
            listedDate = emptyList(),
        )
    }

    // Prefers the 50 km option, otherwise the first one
    val selectedDistanceKm
        get() = distanceKms.firstOrNull { it.value as Int == 50 }?.value as Int?
            ?: distanceKms.firstOrNull()?.value as Int?

    val selectedJobType
        get() = jobType.firstOrNull()?.value as String?

    val selectedListedDate
        get() = listedDate.firstOrNull()?.value as String?

    val selectedSalaryMin
        get() = salaryMin.firstOrNull()?.value as Long?

    val selectedSort
        get() = sort.firstOrNull()?.value as SearchSorting?
}
