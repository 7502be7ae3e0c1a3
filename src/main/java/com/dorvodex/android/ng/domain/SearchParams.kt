/*
 * Holds the filters of one job search as a parcelable value. Whether it counts as empty depends
 * only on the site id, not on keywords or location.
 */
package com.dorvodex.android.ng.domain

import android.os.Parcelable

import config.SiteConfig
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchParams(
    val siteId: String = SiteConfig.currentSiteId(),
    val keywords: String = "",
    val location: String = "",
    val salaryMin: Long? = null,
    val distanceKms: Int? = null,
    val sort: SearchSorting? = null,
    val jobType: String? = null,
    val category: String? = null,
    val freshness: SearchFreshness = SearchFreshness.AllJobs,
    val listedDate: String? = null,
    val pageSize: Int? = null,
    val quickApply: Boolean = false
) : Parcelable {

    fun getHasKeywords(): Boolean = keywords.isNotBlank()

    fun getHasLocation(): Boolean = location.isNotBlank()

    /**
     * Derives the type from whether keywords and location are non-blank, so text made only of
     * whitespace counts as absent.
     */
    fun getSearchType(): SearchParamsType = SearchParamsType.parse(getHasKeywords(), getHasLocation())

    fun isEmpty(): Boolean = siteId.isBlank()

    companion object {

        // This sentinel has a blank siteId, so isEmpty() is true even though every other field
        // keeps its default.
        val EMPTY = SearchParams(siteId = "")
    }
}
