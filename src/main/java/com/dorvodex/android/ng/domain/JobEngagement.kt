package com.dorvodex.android.ng.domain

import app.videoscreening.VideoScreeningStatus
import java.time.Instant

/**
 * What the current user did with a job: saved it, how far they got applying, and when.
 */
data class JobEngagement(
    val id: String,
    val isSaved: Boolean = false,
    val userEngagementState: UserEngagementState = UserEngagementState.Unknown,
    val userEngagementStateUpdatedAt: Instant? = null,
    val applicationStatus: ApplicationStatus = ApplicationStatus.Unknown,
    val appliedDate: Instant? = null,
    val applicationStatusUpdatedAt: Instant? = null,
    /** What the applicant is asked to do next, as the My jobs list shows it. */
    val nextAction: String? = null,
    val videoScreeningStatus: VideoScreeningStatus? = null,
) {
    val isBookmarked: Boolean get() = isSaved
    val state: UserEngagementState get() = userEngagementState
    val timestamp: Instant? get() = userEngagementStateUpdatedAt
}
