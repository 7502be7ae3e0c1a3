package ai

import com.dorvodex.android.features.home.presentation.FreshJobsEmptyContent

/**
 * The home screen before any search: how many fresh jobs there are (null until known) and the
 * sign-in panel's content.
 */
data class FreshJobsEmptyState(
    val freshJobCount: Int?,
    val content: FreshJobsEmptyContent,
)
