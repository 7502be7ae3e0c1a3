package com.dorvodex.android.analytics.impression

/**
 * The impressions of one look at a list, taken at [timestamp].
 */
data class Snapshot(
    val timestamp: Long,
    val containerHeight: Int,
    val impressions: List<Impression>,
)
