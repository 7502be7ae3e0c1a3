package com.dorvodex.android.features.onplatform.data.model

import kotlinx.serialization.Serializable

/**
 * The user's engagement with a matched job, named as the service sends it.
 */
@Serializable
enum class UserEngagementState {
    UNKNOWN, NEW, SEEN, OPENED, STARTED_APPLICATION, APPLIED
}
