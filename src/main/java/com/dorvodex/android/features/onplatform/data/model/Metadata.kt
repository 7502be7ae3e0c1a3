package com.dorvodex.android.features.onplatform.data.model

import kotlinx.serialization.Serializable

/**
 * Flags of a matched job.
 */
@Serializable
data class Metadata(
    val isUrgentHiring: Boolean? = null,
    val isRemote: Boolean? = null,
)
