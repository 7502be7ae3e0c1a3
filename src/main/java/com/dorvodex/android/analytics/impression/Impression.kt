package com.dorvodex.android.analytics.impression

import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.JobTrackingParams
import com.dorvodex.android.ng.domain.SourcePage

/**
 * A job seen in a list on [sourcePage].
 */
data class Impression(
    val sourcePage: SourcePage,
    val job: Job,
    val trackingParams: JobTrackingParams,
    val positionType: PositionType,
    val viewTop: Int,
    val viewHeight: Int,
)
