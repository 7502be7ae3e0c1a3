package com.dorvodex.android.features.evleren.presentation.viewmodel

import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.SourcePage
import jobitems.JobMatchItem

/** What the local-jobs tab shows: the matches of the saved query, or the wizard when there is none. */
sealed class EvleRenEvent {
    object ShowMatches : EvleRenEvent()
    object ShowWizard : EvleRenEvent()
}

/** The matches screen's events: the matching jobs to show, or a new attempt after an error. */
sealed class JobMatchEvent {
    data class ShowMatches(val sourcePage: SourcePage, val screenName: Screen, val jobs: List<JobMatchItem>) : JobMatchEvent()
    object Retry : JobMatchEvent()
}

/** The categories step's events. */
sealed class WizardCategoriesEvent {
    object Back : WizardCategoriesEvent()
    object Finish : WizardCategoriesEvent()
}

/** The location step's events: change the country, leave the step, or go on with a place. */
sealed class WizardLocationEvent {
    object Reset : WizardLocationEvent()
    object Close : WizardLocationEvent()
    data class LocationSelected(val location: String) : WizardLocationEvent()
}
