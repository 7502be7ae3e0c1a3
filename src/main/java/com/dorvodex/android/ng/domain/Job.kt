package com.dorvodex.android.ng.domain

/**
 * A job listing with the current user's engagement with it.
 */
data class Job(
    val content: JobContent,
    val userParam: JobEngagement,
    val jobDetailAction: ShowJobDetailActions = ShowJobDetailActions.OpenJobDetailActivity,
) {
    val id: String get() = content.id
}
