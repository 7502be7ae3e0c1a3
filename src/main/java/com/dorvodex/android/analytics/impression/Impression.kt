package com.dorvodex.android.analytics.impression

import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.JobTrackingParams
import com.dorvodex.android.ng.domain.SourcePage
import com.dorvodex.android.ng.domain.SourcePages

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
    val type: ImpressionType = ImpressionType.JOB,
) {
    /**
     * A job card of a list view, whose page and tracking params the view does not hold.
     */
    constructor(job: Job, positionType: PositionType, offsetTop: Int, height: Int) :
        this(SourcePages.Unknown, job, JobTrackingParams.EMPTY, positionType, offsetTop, height)

    val jobId: String get() = job.id
}
