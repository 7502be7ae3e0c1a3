/*
 * Builds the search events on Tracking.JobSearch. Each method takes its screen from a different
 * source, so the screen reported follows the caller's data, except in jseOpenJobStreet.
 */
package com.dorvodex.android.analytics.behaviour.eventbuilder

import com.dorvodex.android.analytics.behaviour.Event
import com.dorvodex.android.analytics.behaviour.Tracking
import com.dorvodex.android.analytics.behaviour.putJobSearch
import com.dorvodex.android.analytics.behaviour.putSearchParams
import com.dorvodex.android.analytics.behaviour.putSourcePage
import com.dorvodex.android.features.common.domain.model.SearchParams
import com.dorvodex.android.ng.domain.JobSearch
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.SearchContext

/**
 * Search events, with the properties Tracking.JobSearch gives them; the caller sends them.
 */
class SearchEventBuilder {
    /**
     * The search context's source page supplies both the screen and the source page property.
     */
    fun search(params: SearchParams, searchContext: SearchContext): Event =
        Tracking.JobSearch.build(action = "search", screen = searchContext.sourcePage.screen)
            .putSearchParams(params)
            .putSourcePage(searchContext.sourcePage)

    /**
     * The screen comes from the source page in the given job search's tracking params.
     */
    fun loadResults(jobSearch: JobSearch): Event =
        Tracking.JobSearch.build(action = "load_results", screen = jobSearch.trackingParams.sourcePage.screen)
            .putJobSearch(jobSearch)

    /**
     * The screen is fixed to SearchResults, whatever page the job search came from.
     */
    fun jseOpenJobStreet(jobSearch: JobSearch): Event =
        Tracking.JobSearch.build(action = "jse_click_jobstreet", screen = Screen.SearchResults)
            .putJobSearch(jobSearch)
}
