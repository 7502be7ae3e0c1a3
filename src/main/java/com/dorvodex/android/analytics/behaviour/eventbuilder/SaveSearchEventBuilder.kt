/*
 * Builds the two save-search events, the start of the flow and the completed save, through one
 * private builder so both carry the same site, query, location, button and paging properties;
 * initiate also adds whether the user is authenticated.
 */
package com.dorvodex.android.analytics.behaviour.eventbuilder

import com.dorvodex.android.analytics.behaviour.EnumNameToValue
import com.dorvodex.android.analytics.behaviour.Event
import com.dorvodex.android.analytics.behaviour.Tracking
import com.dorvodex.android.analytics.behaviour.putInt
import com.dorvodex.android.analytics.behaviour.putIsUserAuthenticated
import com.dorvodex.android.analytics.behaviour.putSaveSearchButtonPosition
import com.dorvodex.android.ng.domain.Screen

/**
 * Events of saving a search from the results screen, with the properties Tracking.SaveSearch's
 * create and initiateCreate give them (button and paging included); the caller sends them.
 */
class SaveSearchEventBuilder {
    /** Which of the results screen's save-search buttons was used. */
    enum class SaveSearchButtonPosition : EnumNameToValue { Top, Bottom, Sticky }

    /**
     * Uses action create; pageCount goes out under page_number and jobsCount under page_job_count.
     */
    fun create(
        screen: Screen,
        site: String,
        query: String,
        location: String,
        button: SaveSearchButtonPosition,
        pageCount: Int,
        jobsCount: Int,
    ): Event = build("create", screen, site, query, location, button, pageCount, jobsCount)

    /**
     * Uses action initiate_create and appends the authentication flag after every shared property
     * has been put.
     */
    fun initiate(
        screen: Screen,
        site: String,
        query: String,
        location: String,
        button: SaveSearchButtonPosition,
        pageCount: Int,
        jobsCount: Int,
    ): Event = build("initiate_create", screen, site, query, location, button, pageCount, jobsCount)
        .putIsUserAuthenticated()

    /**
     * For example, query "nurse", location "north", button Top, pageCount 2 and jobsCount 20 give
     * keywords=nurse, raw_location=north, the Top position, page_number=2 and page_job_count=20.
     */
    private fun build(
        action: String,
        screen: Screen,
        site: String,
        query: String,
        location: String,
        button: SaveSearchButtonPosition,
        pageCount: Int,
        jobsCount: Int,
    ): Event =
        Tracking.SaveSearch.build(action = action, screen = screen)
            .put("site" to site, "keywords" to query, "raw_location" to location)
            .putSaveSearchButtonPosition(button)
            .putInt("page_number", pageCount)
            .putInt("page_job_count", jobsCount)
}
