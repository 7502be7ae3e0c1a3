package com.dorvodex.android.analytics.impression

import searchanalytics.ImpressionAttribute

/**
 * Receives what a job list shows on screen, polled while it is visible.
 */
interface JobListImpressionDispatcher {
    fun dispatchImpressions(epoch: Long, impressions: List<ImpressionAttribute>, scrollRange: Int)
}
