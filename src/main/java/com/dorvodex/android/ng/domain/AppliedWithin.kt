package com.dorvodex.android.ng.domain

import java.time.Duration
import java.time.Instant

/**
 * True when the user applied to job less than 24 hours ago, while its video screening is open.
 */
fun isAppliedBefore24Hours(job: Job, now: Instant = Instant.now()): Boolean {
    val appliedAt = job.userParam.appliedDate ?: job.userParam.userEngagementStateUpdatedAt ?: return false
    return Duration.between(appliedAt, now) < Duration.ofHours(24)
}
