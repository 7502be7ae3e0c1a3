package com.dorvodex.android.features.searchresults.presentation

import app.myjobs.composables.JobCard
import com.dorvodex.android.domain.JoraException
import com.dorvodex.android.ng.domain.Country

/**
 * What the results screen shows for a search: loading, an error, the empty state or the results.
 */
sealed class SearchResultsViewState {
    data class Error(val error: JoraException) : SearchResultsViewState()

    data object Loading : SearchResultsViewState()

    /** No jobs: offers another country when one can be chosen, and JobStreet where it is on. */
    data class Empty(val notice: Notice?, val jobStreetAction: Action?) : SearchResultsViewState() {
        data class Notice(val message: Country, val onClick: () -> Unit)

        data class Action(val entries: List<*>, val onClick: () -> Unit)
    }

    data class Results(
        val jobCount: Int?,
        val freshnessAction: List<FilterAction>,
        val jobs: List<Item>,
        val pagination: Pagination,
        val relatedSearches: List<RelatedSearch>,
        val isSaveSearchEnable: Boolean,
    ) : SearchResultsViewState() {
        sealed class Item {
            data class Job(
                val card: JobCard,
                val onVisible: () -> Unit,
                val onSaveJobClicked: () -> Unit,
                val onHideJobClicked: () -> Unit,
                val onJobClicked: () -> Unit,
            ) : Item()

            /** The offer to get this search's new jobs as an alert. */
            data class Consent(
                val keyword: String,
                val location: String,
                val requireMinimalAge: Boolean,
                val onReceiveAlertsOptionClicked: () -> Unit,
            ) : Item()
        }

        /** A null action means there is no such page. */
        data class Pagination(
            val onPreviousPageClicked: (() -> Unit)?,
            val onNextPageClicked: (() -> Unit)?,
        )

        data class RelatedSearch(val text: String, val title: Int, val onClick: () -> Unit)

        data class FilterAction(val label: Int, val onClick: () -> Unit, val isOn: Boolean)
    }
}
