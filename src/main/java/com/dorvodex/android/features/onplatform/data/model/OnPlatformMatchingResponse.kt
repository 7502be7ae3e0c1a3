package com.dorvodex.android.features.onplatform.data.model

import kotlinx.serialization.Serializable

/**
 * The jobs matched to the user's profile.
 */
@Serializable
data class OnPlatformMatchingResponse(
    val jobs: List<JobAttrib>,
)
