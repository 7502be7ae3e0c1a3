package com.dorvodex.android.ng.domain

import android.os.Parcelable

/**
 * Where a user action started: the value reported to analytics and the screen it belongs to.
 */
interface SourcePage : Parcelable {
    val value: String
    val screen: Screen

    /** The source pages that code names through this interface. */
    companion object {
        val SavedJobs: SourcePage get() = SourcePages.SavedJobs
        val AppliedJobs: SourcePage get() = SourcePages.AppliedJobs
        val SearchResult: SourcePage get() = SourcePages.SearchResult
        val JobDetail: SourcePage get() = SourcePages.JobDetail
        val OnPlatformMatches: SourcePage get() = SourcePages.OnPlatformMatches
    }
}
