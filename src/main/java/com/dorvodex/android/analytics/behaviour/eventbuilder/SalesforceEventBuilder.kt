/*
 * Builds Salesforce analytics events for job and search actions, each stamped with the current
 * user id, which is read from AppPreferences at the moment the event is built. Screen views become
 * PageView objects named after a Screen value, and user actions become typed Event objects. The
 * put* extension functions fill in each event's properties inside an also block, so every method
 * returns the event already populated. The class only constructs events and does not send them
 * anywhere.
 */
package com.dorvodex.android.analytics.behaviour.eventbuilder

import com.dorvodex.android.analytics.behaviour.SalesforceEvent
import com.dorvodex.android.analytics.behaviour.putSalesForceAppScreen
import com.dorvodex.android.analytics.behaviour.putSalesforceJob
import com.dorvodex.android.analytics.behaviour.putSalesforceJobLinkout
import com.dorvodex.android.analytics.behaviour.putSalesforceSearch
import com.dorvodex.android.analytics.behaviour.putSalesforceSearchParams
import com.dorvodex.android.ng.domain.JobSearch
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.JobContent
import com.dorvodex.android.features.common.domain.model.SearchParams
import preferences.AppPreferences

class SalesforceEventBuilder(
    private val appPreferences: AppPreferences
) {

    /**
     * The user id is read on every call, so if a different user signs in, the next event carries
     * the new id without this builder being recreated.
     */
    fun jobDetailScreenView(content: JobContent) =
        SalesforceEvent.PageView(Screen.JobDetail.value, userIdentifier = appPreferences.currentUserId()).also {
            it.putSalesforceJob(content)
        }

    fun saveJobEvent(jobContent: JobContent, screen: Screen) =
        SalesforceEvent.Event(
            type = "OHPMkGmJ",
            userIdentifier = appPreferences.currentUserId()
        ).also {
            it.putSalesforceJob(jobContent)
            it.putSalesForceAppScreen(screen)
        }

    fun saveSearchEvent(searchParams: SearchParams, screen: Screen) =
        SalesforceEvent.Event(
            type = "OHPMsQ17",
            userIdentifier = appPreferences.currentUserId()
        ).also {
            it.putSalesforceSearchParams(searchParams)
            it.putSalesForceAppScreen(screen)
        }

    fun searchResultsScreenView(search: JobSearch) =
        SalesforceEvent.PageView(name = Screen.SearchResults.value, userIdentifier = appPreferences.currentUserId()).also {
            it.putSalesforceSearch(search)
        }

    fun startApplyEvent(jobContent: JobContent, screen: Screen) =
        SalesforceEvent.Event(
            type = "OHPMAIb9",
            userIdentifier = appPreferences.currentUserId()
        ).also {
            it.putSalesforceJob(jobContent)
            it.putSalesForceAppScreen(screen)
            // The linkout flag is the inverse of isDirectApply: a job that is applied to directly
            // gives false, and a job whose application happens elsewhere gives true.
            it.putSalesforceJobLinkout(!jobContent.isDirectApply())
        }

    /**
     * This builds the same event type and attaches the same job, screen and linkout properties as
     * startApplyEvent, so the two events cannot be told apart by their payload.
     */
    fun viewOrApplyEvent(jobContent: JobContent, screen: Screen) =
        SalesforceEvent.Event(
            type = "OHPMAIb9",
            userIdentifier = appPreferences.currentUserId()
        ).also {
            it.putSalesforceJob(jobContent)
            it.putSalesForceAppScreen(screen)
            it.putSalesforceJobLinkout(!jobContent.isDirectApply())
        }

    /**
     * This overload shares the save-search event type with the SearchParams version, but it
     * attaches job properties instead of search parameters.
     */
    fun saveSearchEvent(jobContent: JobContent, screen: Screen) =
        SalesforceEvent.Event(
            type = "OHPMsQ17",
            userIdentifier = appPreferences.currentUserId()
        ).also {
            it.putSalesforceJob(jobContent)
            it.putSalesForceAppScreen(screen)
        }
}
